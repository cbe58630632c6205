const test = require('node:test');
const assert = require('node:assert');
const { page, synced } = require('./page');

// A card, the script, start, then frames at 30 fps of the given mean colour (1000 pixels each).
function measure(seconds, colour, before = '') {
  const w = page('src/main/resources/heartrate/js/wikit-heartrate-min.js');
  w.eval("wikit.updateDOM([],[[null, '&lt;div&gt;&lt;/div&gt;', 'c5',null]]);" +
    "wikit.camera.init('c9', wikit.heartrate.reportImage);wikit.heartrate.start('c5');" + before);
  let now = 0;
  w.Date.now = () => now;
  for (; now < seconds * 1000; now += 1000 / 30) {
    const [r, g, b] = colour(now / 1000);
    w.wikit.camera.reportImage(r * 1000, g * 1000, b * 1000, 255 * 1000);
  }
  return w;
}
const pulse = (bpm) => (t) => [180 + 4 * Math.sin(2 * Math.PI * bpm / 60 * t) + 10 * t, 30, 20];
const events = (w) => synced(w).map((e) => e[1]);

test('a pulsing red fingertip gives success and reports its rate', () => {
  for (const bpm of [50, 72, 120]) {
    const w = measure(10, pulse(bpm));
    assert.deepStrictEqual(events(w), ['nobeat', 'success']);
    w.wikit.heartrate.reportHeartRate();
    const rate = +events(w).pop().match(/^report-heart-rate-(\d+)$/)[1];
    assert.ok(Math.abs(rate - bpm) <= 3, `${rate} for ${bpm}`);
  }
});

test('dark and uncovered frames give dark and nofinger; no rate without beats', () => {
  const w = measure(1, (t) => (t < 0.5 ? [10, 5, 5] : [120, 110, 100]));
  w.wikit.heartrate.reportHeartRate();
  assert.deepStrictEqual(events(w), ['dark', 'nofinger']);
});

test('play-sound comes per beat only while sound is on, nothing after stop', () => {
  assert.ok(!events(measure(5, pulse(60))).includes('play-sound'));
  const beats = events(measure(5, pulse(60), 'wikit.heartrate.soundOn();')).filter((e) => e === 'play-sound');
  assert.ok(beats.length >= 3 && beats.length <= 5, String(beats.length));
  assert.deepStrictEqual(events(measure(2, pulse(60), 'wikit.heartrate.stop();')), []);
});
