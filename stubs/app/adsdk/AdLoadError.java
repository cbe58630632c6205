// Stand-in for the Google Mobile Ads SDK's AdError, under the name the project's ad copies (app.ads)
// use; no registry here serves it. Only used as a type.
package app.adsdk;

public class AdLoadError {
}
