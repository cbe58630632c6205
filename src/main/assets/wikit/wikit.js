/*
 * The wikit runtime: runs the scripts that app.core.PageBuilder renders and sends the page's
 * commands back through the host's javascriptInterface.remoteInterface(command, data).
 */
(function (window, document, $) {
  var wikit = window.wikit = window.wikit || {};
  var decoder = document.createElement('textarea');

  function log(e) {
    if (window.console) window.console.error(e);
  }

  /** Sends a command to the Java side; the host takes exactly two strings. */
  wikit.remoteInterface = function (command, data) {
    if (window.javascriptInterface) {
      window.javascriptInterface.remoteInterface(String(command), data == null ? '' : String(data));
    }
  };

  /**
   * The markup arrives HTML-entity-encoded once (HtmlEscaper.escape): decode it, then parse it
   * context-free so that table rows, cells and list items survive. Gives one element.
   */
  function parse(html) {
    decoder.innerHTML = html == null ? '' : String(html);
    var template = document.createElement('template');
    template.innerHTML = decoder.value;
    var nodes = template.content.childNodes;
    if (nodes.length === 1 && nodes[0].nodeType === 1) return nodes[0];
    var span = document.createElement('span');
    span.appendChild(template.content);
    return span;
  }

  /**
   * removed: ids to remove; added: [parentId or null, html, id, index or null] in order, each
   * inserted before the index-th component child of its parent (appended when there is none).
   */
  wikit.updateDOM = function (removed, added) {
    (removed || []).forEach(function (id) {
      $(document.getElementById(id)).remove();
    });
    (added || []).forEach(function (e) {
      try {
        var parent = e[0] == null ? document.body : document.getElementById(e[0]);
        if (!parent) return log('wikit: no parent ' + e[0] + ' for ' + e[2]);
        var el = parse(e[1]);
        el.id = e[2];
        el.setAttribute('data-wikit', '');
        var siblings = $(parent).children('[data-wikit]');
        var at = e[3] == null ? -1 : parseInt(e[3], 10);
        if (at >= 0 && at < siblings.length) parent.insertBefore(el, siblings[at]);
        else parent.appendChild(el);
      } catch (x) {
        log(x);
      }
    });
  };

  wikit.waitingForUserInput = true;

  /** True after a page switch: show the new page from its top. */
  wikit.updateLayout = function (pageChanged) {
    if (pageChanged) document.documentElement.scrollTop = document.body.scrollTop = 0;
  };

  /** Sends one event as a sync; the dropdowns' hidden inputs go first as their own elements. */
  wikit.handleEvent = function (id, data) {
    var elements = [];
    $('input.update-before-sync').each(function () {
      elements.push([$(this).attr('component-id'), String($(this).val())]);
    });
    elements.push([String(id), String(data)]);
    wikit.remoteInterface('sync', JSON.stringify({
      columnWidth: Math.round($('.wikit-card').first().outerWidth() || 0),
      bodyWidth: Math.round($(document.body).width() || 0),
      elements: elements
    }));
  };

  wikit.onClick = function ($el, fn) {
    $el.on('click', fn);
  };

  /** Click, Enter and Space send 'click' for the element (Component.addClickHandler). */
  wikit.onClickWithKeyboardHandling = function ($el) {
    $el.on('click', function (ev) {
      ev.stopPropagation();
      wikit.handleEvent(this.id, 'click');
    }).on('keydown', function (ev) {
      if (ev.key === 'Enter' || ev.key === ' ' || ev.which === 13 || ev.which === 32) {
        ev.preventDefault();
        ev.stopPropagation();
        wikit.handleEvent(this.id, 'click');
      }
    });
  };

  /** Full screen is only the wikit-fullscreen class (Component.enterFullScreen). */
  wikit.fullScreenOff = function () {
    $('.wikit-fullscreen').removeClass('wikit-fullscreen');
  };

  /** A command failed: show the error modal; its click removes the page and sends reset. */
  wikit.error = function () {
    var modal = $('.wikit-modal-error');
    if (modal.length) return void modal.show();
    $('<div class="wikit-modal wikit-modal-error"><p>Error</p>' +
        '<span tabindex="0" class="wikit-button wikit-button-color-1">OK</span></div>')
      .appendTo(document.body)
      .on('click', function () {
        $('.wikit-ultimate-parent').remove();
        $(this).remove();
        wikit.remoteInterface('reset');
      });
  };

  /** Web client only; inside the app there is nothing to do. */
  wikit.web = {
    webStart: function () {},
    checkLoggedIn: function () {},
    checkOldMessages: function () {}
  };

  /**
   * Inside the app the frames come from native code (WebBridge.reportImage): init only registers
   * the consumer of the picker; reportImage hands it the r, g, b and alpha sums and paints the
   * picker's preview canvas with the mean colour.
   */
  wikit.camera = {
    init: function (pickerId, consumer) {
      wikit.camera.pickerId = pickerId;
      wikit.camera.consumer = consumer;
      wikit.camera.preview = undefined;
    },
    reportImage: function (r, g, b, a) {
      var camera = wikit.camera;
      if (typeof camera.consumer === 'function') camera.consumer(r, g, b, a);
      if (camera.preview === undefined) {
        var canvas = document.getElementById(camera.pickerId + 'preview');
        camera.preview = canvas && canvas.getContext ? canvas.getContext('2d') : null;
      }
      if (camera.preview && a) {
        camera.preview.fillStyle = 'rgb(' + [r, g, b].map(function (v) {
          return Math.round(v * 255 / a);
        }).join(',') + ')';
        camera.preview.fillRect(0, 0, camera.preview.canvas.width, camera.preview.canvas.height);
      }
    }
  };
})(window, document, jQuery);
