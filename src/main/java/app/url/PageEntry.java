/*
 * Mutable record tying an app, a language and a site link to the URL path that UrlBuilder built
 * for them.
 */
package app.url;

import com.briverex.core.framework.App;
import com.briverex.core.sitestructure.SiteStructureLink;

public class PageEntry {
  public App app;
  public String language;
  public SiteStructureLink link;
  public String url;
}
