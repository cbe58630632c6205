// Stand-in for the Google Mobile Ads SDK's ad configuration builder, under the name the
// project's copy (ads.loader.AdLoader) imports; no registry here serves it.
package config;

public class AdConfig {
    public Object build() {
        return this;
    }
}
