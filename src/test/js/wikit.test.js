const test = require('node:test');
const assert = require('node:assert');
const { page, synced } = require('./page');

// The shape app.core.PageBuilder.render() produces, markup entity-encoded by HtmlEscaper.escape.
const render = "wikit.updateDOM([],[[null, '&lt;div class=&quot;wikit-ultimate-parent&quot;&gt;&lt;/div&gt;', 'c1',null]," +
  "['c1', '&lt;div class=&#39;dropdown&#39;&gt;&lt;input type=&#39;hidden&#39; class=&quot;update-before-sync&quot; component-id=&quot;c2&quot; value=&quot;1&quot;&gt;&lt;/div&gt;', 'c2',null]," +
  "['c1', '&lt;table class=&#39;table&#39;&gt;&lt;/table&gt;', 'c3',null],['c3', '&lt;tbody&gt;&lt;/tbody&gt;', 'c4',null]," +
  "['c4', '&lt;tr&gt;&lt;/tr&gt;', 'c5',null],['c5', '&lt;td class=&#39;wikit-table-cell&#39;&gt;L&amp;#39;heure &amp;amp; co&lt;/td&gt;', 'c6',null]]);" +
  "wikit.onClickWithKeyboardHandling($('#c6'));wikit.waitingForUserInput = true;wikit.updateLayout(true);";

test('updateDOM builds the rendered tree, a click syncs the dropdown value and the click', () => {
  const w = page();
  w.eval(render);
  assert.strictEqual(w.document.querySelector('.wikit-ultimate-parent > table > tbody > tr > td').id, 'c6');
  assert.strictEqual(w.$('#c6').text(), "L'heure & co");
  w.$('#c6').trigger('click');
  assert.deepStrictEqual(synced(w), [['c2', '1'], ['c6', 'click']]);
  w.$('#c6').trigger(w.$.Event('keydown', { key: 'Enter' }));
  w.eval("$('#c6').off();");
  w.$('#c6').trigger('click');
  assert.strictEqual(synced(w).length, 4);
});

test('updateDOM removes first, inserts at the index among component children only, never throws', () => {
  const w = page();
  w.eval(render);
  w.eval("wikit.updateDOM(['c3','c99'],[['c1', '&lt;p&gt;a&lt;/p&gt;', 'c7','0'],['c1', '&lt;p&gt;b&lt;/p&gt;', 'c8','1']," +
    "['c1', '&lt;p&gt;z&lt;/p&gt;', 'c9','7'],['c42', '&lt;p&gt;&lt;/p&gt;', 'c10',null],['c1', null, 'c11',null]]);");
  assert.deepStrictEqual([...w.$('.wikit-ultimate-parent').children()].map(e => e.id), ['c7', 'c8', 'c2', 'c9', 'c11']);
  assert.strictEqual(w.$('#c3').length, 0);
});

test('remoteInterface always sends two strings; error without a modal offers reset', () => {
  const w = page();
  w.eval(render + "wikit.remoteInterface('inContextCallback');wikit.error();");
  assert.deepStrictEqual(w.calls, [['inContextCallback', '']]);
  w.$('.wikit-modal-error').trigger('click');
  assert.strictEqual(w.$('.wikit-ultimate-parent, .wikit-modal-error').length, 0);
  assert.deepStrictEqual(w.calls[1], ['reset', '']);
});
