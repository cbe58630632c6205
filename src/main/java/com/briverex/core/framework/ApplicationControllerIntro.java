/*
 * A controller whose home page is an IntroPage, and which treats only IntroPage as home.
 */
package com.briverex.core.framework;

import app.component.Page;
import intro.IntroPage;

public class ApplicationControllerIntro extends ApplicationController {

	@Override
	public Page getHomeComponents() {
		return new IntroPage();
	}

	@Override
	public boolean isHome(Page component) {
		return component instanceof IntroPage;
	}

}
