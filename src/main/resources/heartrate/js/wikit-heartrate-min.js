/*
 * wikit.heartrate: the pulse from the camera frames' mean colour (driven by HeartRateCard).
 * Frames are the sums of wikit.camera.reportImage; the card gets 'dark', 'nofinger', 'nobeat' or
 * 'success' when its state changes, 'play-sound' per beat while sound is on, and
 * 'report-heart-rate-N' on request. Draws on the canvas <cardId>monitor and writes the rate into
 * <cardId>monitorbpm when they exist. Evaluated again on every attach: it only redefines.
 */
(function (wikit) {
  var s = {};

  function send(text) {
    if (document.getElementById(s.card)) wikit.handleEvent(s.card, text);
    else s.on = false;
  }

  function median(list) {
    var sorted = list.slice().sort(function (a, b) { return a - b; });
    return sorted[sorted.length >> 1];
  }

  /** Starts a new run of finger frames. */
  function lose() {
    s.samples = [];
    s.wave = [];
    s.intervals = [];
    s.since = s.beat = s.amp = 0;
    s.armed = false;
  }

  /** A beat: an upward zero crossing of the detrended red after a dip, at most 200 per minute. */
  function beat(t) {
    if (s.beat) s.intervals = s.intervals.concat(t - s.beat).slice(-8);
    s.beat = t;
    if (s.sound) send('play-sound');
  }

  /** How closely the wave repeats itself after lag frames (1: exactly; noise: about 0). */
  function repeats(lag) {
    var w = s.wave, ab = 0, aa = 0, bb = 0;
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
    var samples = s.samples, sum = 0;
    samples.push([t, red]);
    while (samples[0][0] < t - 1000) samples.shift();
    samples.forEach(function (p) { sum += p[1]; });
    var m = samples.length >> 1, near = samples.slice(Math.max(0, m - 2), m + 3);
    var x = -sum / samples.length;
    near.forEach(function (p) { x += p[1] / near.length; });
    t = samples[m][0];
    s.since = s.since || t;
    s.amp = Math.max(Math.abs(x), s.amp * 0.98);
    if (x < -0.3 * s.amp) s.armed = true;
    if (s.armed && x >= 0 && t - s.since > 1000 && t - s.beat >= 300) {
      s.armed = false;
      beat(t);
    }
    if (s.beat && t - s.beat > 3000) lose();
    s.wave = s.wave.concat(x).slice(-90);
    var last = s.intervals.slice(-3), bpm = s.intervals.length ? 60000 / median(s.intervals) : 0;
    var steady = last.length === 3 && last.every(function (i) {
      return Math.abs(i * bpm / 60000 - 1) < 0.2;
    });
    var frame = (samples[samples.length - 1][0] - samples[0][0]) / (samples.length - 1);
    var lag = Math.round(60000 / bpm / frame);
    if (!steady || bpm < 30 || bpm > 220 || repeats(lag) < 0.7) return 'nobeat';
    s.bpm = bpm;
    return 'success';
  }

  function draw() {
    if (s.ctx === undefined) {
      var canvas = document.getElementById(s.card + 'monitor');
      s.ctx = canvas && canvas.getContext ? canvas.getContext('2d') : null;
    }
    var label = document.getElementById(s.card + 'monitorbpm');
    if (label) label.textContent = s.bpm ? Math.round(s.bpm) + ' BPM' : '--';
    if (!s.ctx) return;
    var c = s.ctx, w = c.canvas.width, h = c.canvas.height;
    c.clearRect(0, 0, w, h);
    c.strokeStyle = '#c62828';
    c.beginPath();
    s.wave.forEach(function (x, i) {
      c.lineTo(i * w / 89, h / 2 - x / (s.amp || 1) * h * 0.4);
    });
    c.stroke();
  }

  wikit.heartrate = {
    start: function (cardId) {
      s = { card: cardId, on: true, sound: false, sent: null, changes: 0, bpm: 0 };
      lose();
    },
    stop: function () {
      s.on = false;
    },
    soundOn: function () {
      s.sound = true;
    },
    soundOff: function () {
      s.sound = false;
    },
    reportHeartRate: function () {
      if (s.bpm) send('report-heart-rate-' + Math.round(s.bpm));
    },
    /** The r, g, b and alpha sums of one frame; the mean of a channel is sum * 255 / alpha. */
    reportImage: function (r, g, b, a) {
      if (!s.on || !a) return;
      r = r * 255 / a;
      g = g * 255 / a;
      b = b * 255 / a;
      var state = r < 40 ? 'dark' : r < 1.5 * g || r < 1.5 * b ? 'nofinger' : track(Date.now(), r);
      if (state === 'dark' || state === 'nofinger') lose();
      draw();
      // The first state goes at once; a change only once it held for five frames.
      if (state === s.sent) s.changes = 0;
      else if (s.sent === null || ++s.changes >= 5) {
        s.sent = state;
        s.changes = 0;
        send(state);
      }
    }
  };
})(wikit);
