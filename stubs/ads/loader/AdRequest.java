// Stand-in for the Google Mobile Ads SDK's ad request, under the name the project's copy
// (ads.loader.AdLoader) uses; no registry here serves it.
package ads.loader;

public class AdRequest {
}
