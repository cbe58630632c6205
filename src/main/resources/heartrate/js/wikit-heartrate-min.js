/*
 * wikit.heartrate: the pulse from the camera frames' mean colour (driven by HeartRateCard).
 * Frames are the sums of wikit.camera.reportImage; the card gets 'dark', 'nofinger', 'nobeat' or
 * 'success' when its state changes, 'play-sound' per beat while sound is on, and
 * 'report-heart-rate-N' on request. Draws on the canvas <cardId>monitor and writes the rate into
 * <cardId>monitorbpm when they exist. Evaluated again on every attach: it only redefines.
 */
(function (wikit) {
  var meter = {};

  function send(text) {
    if (document.getElementById(meter.card)) wikit.handleEvent(meter.card, text);
    else meter.on = false;
  }

  function median(list) {
    var sorted = list.slice().sort(function (a, b) { return a - b; });
    return sorted[sorted.length >> 1];
  }

  /** Starts a new run of finger frames. */
  function newRun() {
    meter.samples = [];
    meter.wave = [];
    meter.intervals = [];
    meter.since = meter.beat = meter.amp = 0;
    meter.armed = false;
  }

  /** A beat: an upward zero crossing of the detrended red after a dip, at most 200 per minute. */
  function beat(t) {
    if (meter.beat) meter.intervals = meter.intervals.concat(t - meter.beat).slice(-8);
    meter.beat = t;
    if (meter.sound) send('play-sound');
  }

  /** How closely the wave repeats itself after lag frames (1: exactly; noise: about 0). */
  function repeats(lag) {
    var w = meter.wave, ab = 0, aa = 0, bb = 0;
    for (var i = lag; i < w.length; i++) {
      ab += w[i] * w[i - lag];
      aa += w[i] * w[i];
      bb += w[i - lag] * w[i - lag];
    }
    return ab / (Math.sqrt(aa * bb) || 1);
  }

  /**
   * Follows the red mean of a covered lens: the wave is the mean of the five samples half a second
   * back less the mean of the last second (so a drift cancels out). Gives 'success' once the last
   * beats are steady and the wave repeats itself after one beat.
   */
  function track(t, red) {
    var samples = meter.samples, sum = 0;
    samples.push([t, red]);
    while (samples[0][0] < t - 1000) samples.shift();
    samples.forEach(function (p) { sum += p[1]; });
    var mid = samples.length >> 1, near = samples.slice(Math.max(0, mid - 2), mid + 3);
    var x = -sum / samples.length;
    near.forEach(function (p) { x += p[1] / near.length; });
    t = samples[mid][0];
    meter.since = meter.since || t;
    meter.amp = Math.max(Math.abs(x), meter.amp * 0.98);
    if (x < -0.3 * meter.amp) meter.armed = true;
    if (meter.armed && x >= 0 && t - meter.since > 1000 && t - meter.beat >= 300) {
      meter.armed = false;
      beat(t);
    }
    if (meter.beat && t - meter.beat > 3000) newRun();
    meter.wave = meter.wave.concat(x).slice(-90);
    var last = meter.intervals.slice(-3), bpm = meter.intervals.length ? 60000 / median(meter.intervals) : 0;
    var steady = last.length === 3 && last.every(function (i) {
      return Math.abs(i * bpm / 60000 - 1) < 0.2;
    });
    var frame = (samples[samples.length - 1][0] - samples[0][0]) / (samples.length - 1);
    var lag = Math.round(60000 / bpm / frame);
    if (!steady || bpm < 30 || bpm > 220 || repeats(lag) < 0.7) return 'nobeat';
    meter.bpm = bpm;
    return 'success';
  }

  function draw() {
    if (meter.ctx === undefined) {
      var canvas = document.getElementById(meter.card + 'monitor');
      meter.ctx = canvas && canvas.getContext ? canvas.getContext('2d') : null;
    }
    var label = document.getElementById(meter.card + 'monitorbpm');
    if (label) label.textContent = meter.bpm ? Math.round(meter.bpm) + ' BPM' : '--';
    if (!meter.ctx) return;
    var c = meter.ctx, w = c.canvas.width, h = c.canvas.height;
    c.clearRect(0, 0, w, h);
    c.strokeStyle = '#c62828';
    c.beginPath();
    meter.wave.forEach(function (x, i) {
      c.lineTo(i * w / 89, h / 2 - x / (meter.amp || 1) * h * 0.4);
    });
    c.stroke();
  }

  wikit.heartrate = {
    start: function (cardId) {
      meter = { card: cardId, on: true, sound: false, sent: null, changes: 0, bpm: 0 };
      newRun();
    },
    stop: function () {
      meter.on = false;
    },
    soundOn: function () {
      meter.sound = true;
    },
    soundOff: function () {
      meter.sound = false;
    },
    reportHeartRate: function () {
      if (meter.bpm) send('report-heart-rate-' + Math.round(meter.bpm));
    },
    /** The r, g, b and alpha sums of one frame; the mean of a channel is sum * 255 / alpha. */
    reportImage: function (r, g, b, a) {
      if (!meter.on || !a) return;
      r = r * 255 / a;
      g = g * 255 / a;
      b = b * 255 / a;
      var state = r < 40 ? 'dark' : r < 1.5 * g || r < 1.5 * b ? 'nofinger' : track(Date.now(), r);
      if (state === 'dark' || state === 'nofinger') newRun();
      draw();
      // The first state goes at once; a change only once it held for five frames.
      if (state === meter.sent) meter.changes = 0;
      else if (meter.sent === null || ++meter.changes >= 5) {
        meter.sent = state;
        meter.changes = 0;
        send(state);
      }
    }
  };
})(wikit);
