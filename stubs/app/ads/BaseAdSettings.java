// Stand-in for the Google Mobile Ads SDK's native ad mapper base, under the name the project's ad copies (app.ads)
// use; no registry here serves it. Only used as a type.
package app.ads;

public interface BaseAdSettings {
}
