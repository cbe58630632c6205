/*
 * The start's stand-in for the WebView engine (README "Start the app"; driven by
 * src/test/java/host/StartApp.java). Runs the page each of the app's WebViews loads in jsdom, with
 * the app's assets under file:///android_asset/. JSON lines on stdin and stdout:
 *   in:  {op:'load', view, url, assets, interfaces: {name: [methods]}}  {op:'eval', view, id, script}
 *        {op:'text', view}  {op:'click', view, text}  {op:'html', view, file}
 *   out: {op:'result', id, value}  {op:'call', view, name, method, args}
 *        {op:'loaded', view, url}  {op:'console', view, level, message}  {op:'reply', text | clicked | error}
 * Not a test: node --test does not pick it up.
 */
const fs = require('node:fs');
const path = require('node:path');
const { pathToFileURL } = require('node:url');

// jsdom matches every style rule against an element for each computed style: with Bootstrap's
// 1200 rules a jQuery .width() takes a second, where a WebView takes microseconds. A rule none of
// whose selectors could match (by the tag, id and classes of its last compound) is skipped here,
// before nwsapi; the results stay the same.
const selectors = require('jsdom/lib/jsdom/living/helpers/selectors');
const matchRule = selectors.matchesDontThrow;
const needs = new Map();
selectors.matchesDontThrow = (el, text) => {
  if (typeof text !== 'string') return matchRule(el, text);
  let parts = needs.get(text);
  if (parts === undefined) {
    parts = /[()"'\\|]/.test(text) ? null : text.split(',').map((s) => {
      const last = s.trim().split(/[\s>+~]+/).pop();
      return {
        tag: (/^[a-z][\w-]*/i.exec(last) || [''])[0].toLowerCase(), id: (/#([\w-]+)/.exec(last) || [])[1],
        classes: (last.match(/\.[\w-]+/g) || []).map((c) => c.slice(1))
      };
    });
    needs.set(text, parts);
  }
  if (parts) {
    const id = el.getAttributeNS(null, 'id'), classes = ' ' + (el.getAttributeNS(null, 'class') || '').replace(/\s+/g, ' ') + ' ';
    if (!parts.some((p) => (!p.tag || p.tag === el.localName) && (!p.id || p.id === id) &&
        p.classes.every((c) => classes.includes(' ' + c + ' ')))) return false;
  }
  return matchRule(el, text);
};
const { JSDOM, ResourceLoader, VirtualConsole } = require('jsdom');

const ASSET = 'file:///android_asset/';
const views = new Map();
const send = (m) => process.stdout.write(JSON.stringify(m) + '\n');
const assetFile = (assets, url) => path.join(assets, decodeURIComponent(url.slice(ASSET.length).split(/[?#]/)[0]));

/** Serves file:///android_asset/ from the built assets, as Android serves them from the APK. */
class Assets extends ResourceLoader {
  constructor(assets) {
    super();
    this.assets = assets;
  }

  fetch(url, options) {
    return super.fetch(url.startsWith(ASSET) ? pathToFileURL(assetFile(this.assets, url)).href : url, options);
  }
}

function load(m) {
  const old = views.get(m.view);
  if (old) old.window.close();
  const file = m.url.startsWith(ASSET) ? assetFile(m.assets, m.url) : null;
  const html = file && fs.existsSync(file) ? fs.readFileSync(file, 'utf8') : '';
  const console = new VirtualConsole();
  const report = (level) => (...a) => send({ op: 'console', view: m.view, level, message: a.join(' ') });
  ['log', 'info', 'warn', 'error'].forEach((level) => console.on(level, report(level)));
  console.on('jsdomError', (e) => report('error')(e.message));
  const dom = new JSDOM(html, {
    url: m.url, runScripts: 'dangerously', resources: new Assets(m.assets), pretendToBeVisual: true,
    virtualConsole: console,
    beforeParse(window) {
      // jsdom draws nothing: a canvas has no drawing context, without a "not implemented" error.
      window.HTMLCanvasElement.prototype.getContext = () => null;
      // The objects the app added with addJavascriptInterface; each call goes to the Java object.
      for (const [name, methods] of Object.entries(m.interfaces)) {
        window[name] = {};
        for (const method of methods) {
          window[name][method] = (...args) => void send({
            op: 'call', view: m.view, name, method, args: args.map((a) => (a == null ? null : String(a)))
          });
        }
      }
    }
  });
  dom.assets = m.assets;
  dom.window.addEventListener('load', () => send({ op: 'loaded', view: m.view, url: m.url }));
  views.set(m.view, dom);
}

/** Like WebView.evaluateJavascript: the result as JSON, "null" when there is none or it throws. */
function evaluate(m) {
  const dom = views.get(m.view);
  let value = null;
  try {
    const r = dom ? dom.window.eval(m.script) : null;
    // Like Chromium, objects other than plain ones and arrays come back as {}.
    const plain = r === null || typeof r !== 'object' || Array.isArray(r) || Object.getPrototypeOf(r) === dom.window.Object.prototype;
    value = plain ? JSON.stringify(r) : '{}';
  } catch (e) {
    send({ op: 'console', view: m.view, level: 'error', message: 'Uncaught ' + (e && e.stack || e) });
  }
  send({ op: 'result', id: m.id, value: value === undefined || value === null ? 'null' : value });
}

const BLOCK = /^(block|flex|grid|list-item|table|table-row|table-caption)$/;
const SKIP = /^(SCRIPT|STYLE|NOSCRIPT|TEMPLATE|HEAD|CANVAS)$/;

function shown(window, el) {
  if (SKIP.test(el.tagName) || el.hidden) return false;
  const style = window.getComputedStyle(el);
  return style.display !== 'none' && style.visibility !== 'hidden';
}

/** The text a user sees under root: hidden elements left out, one line per block. */
function visibleText(window, root, marks = true) {
  const lines = [];
  let line = '';
  const end = () => {
    if (line.trim()) lines.push(line.replace(/\s+/g, ' ').trim());
    line = '';
  };
  (function walk(node) {
    for (const n of node.childNodes) {
      if (n.nodeType === 3) line += n.data;
      if (n.nodeType !== 1 || !shown(window, n)) continue;
      if (n.tagName === 'INPUT' || n.tagName === 'TEXTAREA' || n.tagName === 'SELECT') {
        // A radio button or check box shows as (x) when checked, ( ) when not; a tap names its label.
        if (/^(radio|checkbox)$/.test(n.type)) line += marks ? (n.checked ? ' (x) ' : ' ( ) ') : '';
        else if (n.type !== 'hidden') line += ' [' + (n.tagName === 'SELECT' ? (n.selectedOptions[0] || {}).text : n.value) + '] ';
        continue;
      }
      if (n.tagName === 'BR') end();
      const block = BLOCK.test(window.getComputedStyle(n).display);
      if (block) end();
      line += ' ';
      walk(n);
      line += ' ';
      if (block) end();
    }
  })(root);
  end();
  return lines.join('\n');
}

/** Whether a tap on el lands on something made to be tapped. */
function tappable(window, el) {
  for (; el && el.nodeType === 1; el = el.parentNode) {
    if (el.hasAttribute('tabindex') || el.hasAttribute('onclick') || /^(A|BUTTON|LABEL|SELECT)$/.test(el.tagName) ||
        el.getAttribute('role') === 'button' || window.getComputedStyle(el).cursor === 'pointer') return true;
  }
  return false;
}

/**
 * Taps the innermost shown element whose visible text is the given text (case and spaces aside);
 * of several, the first one made to be tapped.
 */
function click(dom, text) {
  const { window } = dom;
  const norm = (s) => s.replace(/\s+/g, ' ').trim().toLowerCase();
  const wanted = norm(text);
  const hits = [];
  (function walk(el) {
    for (const c of el.children) {
      if (!shown(window, c) || !norm(c.textContent).includes(wanted)) continue;
      walk(c);
      if (!hits.some((h) => c.contains(h)) && norm(visibleText(window, c, false)) === wanted) hits.push(c);
    }
  })(window.document.body);
  if (!hits.length) return { error: 'no visible element with the text "' + text + '"' };
  const target = hits.find((h) => tappable(window, h)) || hits[0];
  for (const type of ['mousedown', 'mouseup', 'click']) {
    target.dispatchEvent(new window.MouseEvent(type, { bubbles: true, cancelable: true, view: window }));
  }
  return { clicked: hits.length };
}

/** The DOM as it is now, stylesheets inlined and scripts left out, to open in a browser. */
function html(dom, file) {
  const doc = dom.window.document.cloneNode(true);
  doc.querySelectorAll('script').forEach((s) => s.remove());
  doc.querySelectorAll('link[rel=stylesheet]').forEach((link) => {
    const style = doc.createElement('style');
    const href = new URL(link.getAttribute('href'), dom.window.location.href).href;
    const file = href.startsWith(ASSET) ? assetFile(dom.assets, href) : null;
    // The sheet's own relative urls (its fonts) stay pointed at the files beside it.
    style.textContent = file ? fs.readFileSync(file, 'utf8').replace(/url\((['"]?)(?![a-z]+:)([^'")]+)\1\)/gi,
      (m, q, u) => 'url(' + q + new URL(u, pathToFileURL(file)).href + q + ')') : '';
    link.replaceWith(style);
  });
  const base = doc.createElement('base');
  base.href = pathToFileURL(dom.assets).href + '/';
  doc.head.prepend(base);
  fs.writeFileSync(file, '<!DOCTYPE html>\n' + doc.documentElement.outerHTML);
  return {};
}

const ops = {
  load, eval: evaluate,
  text: (m) => send({ op: 'reply', text: views.has(m.view) ? visibleText(views.get(m.view).window, views.get(m.view).window.document.body) : '' }),
  click: (m) => send({ op: 'reply', ...click(views.get(m.view), m.text) }),
  html: (m) => send({ op: 'reply', ...html(views.get(m.view), m.file) })
};

require('node:readline').createInterface({ input: process.stdin }).on('line', (line) => {
  const m = JSON.parse(line);
  try {
    ops[m.op](m);
  } catch (e) {
    if (m.op === 'eval') send({ op: 'result', id: m.id, value: 'null' });
    else send({ op: 'reply', error: String(e && e.stack || e) });
  }
}).on('close', () => process.exit(0));
send({ op: 'ready' });
