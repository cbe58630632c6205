// Loads jQuery and the given app scripts into a jsdom window whose host interface records calls.
const fs = require('node:fs');
const path = require('node:path');
const { JSDOM, VirtualConsole } = require('jsdom');

const root = path.join(__dirname, '../../..');

exports.page = function (...scripts) {
  const { window } = new JSDOM('<!DOCTYPE html><body></body>', {
    runScripts: 'outside-only', virtualConsole: new VirtualConsole()
  });
  window.calls = [];
  window.javascriptInterface = { remoteInterface: (c, d) => window.calls.push([c, d]) };
  for (const f of ['node_modules/jquery/dist/jquery.min.js', 'src/main/assets/wikit/wikit.js', ...scripts]) {
    window.eval(fs.readFileSync(path.join(root, f), 'utf8'));
  }
  return window;
};

/** The elements of every sync sent so far. */
exports.synced = (window) => window.calls.filter(c => c[0] === 'sync').flatMap(c => JSON.parse(c[1]).elements);
