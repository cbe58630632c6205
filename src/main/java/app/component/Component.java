/*
 * Keeps a tree of page elements in which visual changes are not applied directly but queued as
 * jQuery script strings on the current PageBuilder. addChildAt links a child to this component and
 * calls its attach, which takes a fresh id from the screen, inserts the child into the parent's
 * list, registers its markup and the child itself, and sets the attached flag. Most mutators go
 * through executeScript, which requires that attach has run and that a current PageBuilder exists.
 * detach works in reverse and depth first, queueing removals and unlinking the component from its
 * parent and the screen. The clickListener field is shared by setClickHandler, attach,
 * dispatchEvent and the full-screen toggle.
 */
package app.component;

import text.ComponentProvider;

import adapter.AdapterComponent;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.job.ComponentWithJobState;
import com.briverex.core.framework.OS;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.core.AppFacade;
import app.core.PageBuilder;
import app.html.HtmlEscaper;
import app.callback.ClickListener;
import component.job.JobComponent;

public class Component implements Serializable {

	/**
	 * True from the end of attach until detach; it gates executeScript and addChildAt, and decides
	 * whether setClickHandler binds its handler at once or leaves that to attach.
	 */
	private boolean attached;
	private ClickListener clickListener;
	private final List<Component> children = new LinkedList<Component>();
	private ComponentWithJobState jobState;
	private String id;
	/**
	 * Insert position requested through addChildAt, read once by attach and then reset; null means
	 * append.
	 */
	private Integer index;
	private Long dataId;
	private Component parent;

	public Component() {
		this(null);
	}

	public Component(ClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	/**
	 * Pre-order walk: a matching child is added before its own subtree is searched, and the search
	 * still descends into it, so nested matches are all collected.
	 */
	private <T> void collectDescendants(Class<T> instanceClass, List<T> result) {
		for (Component c : children) {
			if (instanceClass.isAssignableFrom(c.getClass())) {
				@SuppressWarnings("unchecked")
				T tComponent = (T) c;
				result.add(tComponent);
			}
			c.collectDescendants(instanceClass, result);
		}
	}

	/**
	 * For a component whose id is X and the name click this yields wikit.handleEvent('X',
	 * 'click'); only the name is escaped, since the id comes from the screen.
	 */
	private StringBuilder eventCall(String name) {
		StringBuilder sb = new StringBuilder();
		sb.append("wikit.handleEvent('");
		sb.append(getId());
		sb.append("', '");
		sb.append(HtmlEscaper.escape(name));
		sb.append("');");
		return sb;
	}

	/**
	 * off() with no arguments unbinds every jQuery handler on the element, not only the click
	 * binding.
	 */
	private void removeClickHandler() {
		executeScript(getSelector() + ".off();");
		clickListener = null;
		if (AppFacade.getOS() == OS.WEB)
			removeCssClass("clickable");
	}

	private void addClickHandler() {
		executeScript("wikit.onClickWithKeyboardHandling(" + getSelector() + ");");
		if (AppFacade.getOS() == OS.WEB)
			addCssClass("clickable");
	}
	
	/**
	 * Passes the back action on to the children until one of them has removed
	 * elements from the page.
	 */
	protected void onBack() {
		// The check reads the total size of removedIds for the current build, so if ids were
		// already removed before this call, the loop stops after the first child.
		if (isAttached())
			for (Component c : children) {
				c.onBack();
				if (PageBuilder.getCurrent().removedIds.size() > 0)
					break;
			}
	}
	
	@SuppressWarnings("unchecked")
	public <T> T findAncestor(Class<T> clazz) {
		// The component itself is tested first, so a matching component returns itself rather than
		// a real ancestor.
		if (clazz.isAssignableFrom(this.getClass())) {
			return (T) this;
		}
		if (parent != null) {
			return parent.findAncestor(clazz);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T> T findDescendant(Class<T> clazz) {
		// Returns the first match in pre-order: a child is tested, then its whole subtree is
		// searched, before the next sibling is tested.
		for (Component c : children) {
			if (clazz.isAssignableFrom(c.getClass())) {
				return (T) c;
			}
			T found = c.findDescendant(clazz);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public <T> List<T> findDescendants(Class<T> instanceClass) {
		List<T> result = new LinkedList<T>();
		collectDescendants(instanceClass, result);
		return result;
	}

	public void exitFullScreen() {
		// Clearing the listener here is what lets enterFullScreen set it again, since
		// setClickHandler throws while one is set.
		removeClickHandler();
		removeCssClass("wikit-fullscreen");
		executeScript("wikit.fullScreenOff();");
		afterExitFullScreen();
	}

	/**
	 * override this if you like to do something after full screen is exited
	 */
	public void afterExitFullScreen() {
	}

	/**
	 * The next click exits full screen; setClickHandler throws if a listener is already set, so
	 * this needs a component without one.
	 */
	public void enterFullScreen() {
		addCssClass("wikit-fullscreen");
		setClickHandler(this::exitFullScreen);
	}

	public final List<Component> getChildren() {
		// Read-only view; the list changes only through attach, detach and attachExistingChild.
		return Collections.unmodifiableList(children);
	}

	public ComponentWithJobState getJobState() {
		return jobState;
	}

	/**
	 * Can be overwritten by subclasses.
	 */
	protected String getClosingHtml() {
		return "</div>";
	}

	/**
	 * Can be overwritten by subclasses.
	 */
	protected String getOpeningHtml() {
		// The progress value becomes a padding-bottom percentage, which CSS measures against the
		// width, so a progress of 56 gives a box whose height is 56% of its width.
		if (this instanceof JobComponent) {
			Integer progress = ((JobComponent) this).getProgress();
			if (progress != null) {
				return "<div class='wikit-long-loading-component-with-fixed-size-ratio' style='padding-bottom: "
						+ progress + "%;'>";
			}
		}
		return "<div>";
	}

	/**
	 * Returns the ID of the component that can be used to reference to the HTML
	 * element using a $("#componentId") jQuery selector. To return the ID is
	 * only possible after attaching the component.
	 */
	public final String getId() {
		// The id is not cleared by detach, so it stays readable after detaching; a later attach
		// replaces it with a new one.
		if (id == null) {
			throw new RuntimeException("attach first");
		}
		return id;
	}

	public final Component getParent() {
		return parent;
	}

	public void hide() {
		executeScript(getSelector() + ".hide();");
	}

	public boolean isAttached() {
		return attached;
	}

	/**
	 * Returns the jQuery selector to reference the HTML element of the
	 * component.
	 */
	public String getSelector() {
		return "$('#" + getId() + "')";
	}

	// Remove the component from the webpage. This must
	// also call detach() for all children.
	public void detach() {
		// The guard makes a repeated detach a no-op; children go first, so their removals are
		// queued before this element's.
		if (attached) {
			attached = false;
			detachChildren();
			String removeScript = getRemoveScript();
			if (removeScript != null) {
				PageBuilder.getCurrent().addPreamble(removeScript);
			}
			PageBuilder.getCurrent().removeElement(getId());
			// Unlinking here is what lets the loop in detachChildren shrink the list on each pass.
			if (parent != null) {
				parent.children.remove(this);
				parent = null;
			}

			AppFacade.getScreen().removeComponent(getId());
		}
	}

	public void detachChildren() {
		// each detached child removes itself from the list
		while (children.size() > 0) {
			children.get(0).detach();
		}
	}

	/**
	 * Removes a css class on the component.
	 */
	public void removeCssClass(String clazz) {
		executeScript(getSelector() + ".removeClass(\"" + HtmlEscaper.escape(clazz) + "\");");
	}

	/**
	 * Detach this component and add the new component on the same position in
	 * the parent.
	 */
	public void replaceWith(Component replaceWith) {
		// Throws if there is no parent; the index is read before detach removes this from the
		// list, so with four children and this one at 2, the replacement is inserted at 2 among
		// the three that remain.
		Component parent = this.parent;
		int index = parent.getChildren().indexOf(this);
		this.detach();
		// attach
		parent.addChildAt(replaceWith, index);
	}

	protected void attachExistingChild(String id, Long childIndex) {
		// Moves an attached component under this one by changing only the child list and parent
		// link; no page script is queued. Because the child is removed first, childIndex counts
		// positions without it.
		Component child = AppFacade.getScreen().getComponent(id);
		child.parent.children.remove(child);
		if (child.parent != this) {
			child.parent = this;
		}
		children.add(childIndex.intValue(), child);
	}

	public void triggerEvent(String name) {
		executeScript(eventCall(name).toString());
	}

	public void setAttribute(String key, String value) {
		executeScript(getSelector() + ".attr(\"" + HtmlEscaper.escape(key) + "\", \""
				+ HtmlEscaper.escape(value) + "\");");
	}

	public void setAutomationId(String value) {
		setAttribute("automation-id", value);
	}

	public void setClickHandler(ClickListener clickHandler) {
		// At most one listener at a time; while not attached, attach binds it later.
		if (this.clickListener != null)
			throw new RuntimeException("clicklistener already set");
		this.clickListener = clickHandler;
		if (this.attached) {
			addClickHandler();
		}
	}

	public void setJobState(ComponentWithJobState jobState) {
		this.jobState = jobState;
	}

	public Component setHeight(Integer height) {
		executeScript(getSelector() + ".height(\"" + height + "\");");
		return this;
	}

	public Component setHeightAuto() {
		executeScript(getSelector() + ".css(\"height\", \"auto\");");
		return this;
	}

	public void setDataId(Long dataId) {
		this.dataId = dataId;
	}

	public Component setMaxSize(int size) {
		// The size is passed unquoted, so jQuery treats it as a pixel count.
		executeScript(getSelector() + ".css(\"max-width\", " + size + ");" + getSelector()
				+ ".css(\"max-height\", " + size + ");");
		return this;
	}

	public Component setWidth(Integer width) {
		executeScript(getSelector() + ".width(\"" + width + "\");");
		return this;
	}

	public void show() {
		executeScript(getSelector() + ".show();");
	}

	public void dispatchEvent(String name) {
		// Only the click event is handled; any other name is ignored. The field is read once into
		// a local variable.
		if ("click".equals(name)) {
			ClickListener clickListener = this.clickListener;
			if (clickListener != null) {
				clickListener.onClick();
			}
		}
	}

	/**
	 * Returns the script to execute when the component is removed, or null if
	 * there is none.
	 */
	protected String getRemoveScript() {
		return null;
	}

	public Component setCss(String key, String value) {
		executeScript(getSelector() + ".css(\"" + HtmlEscaper.escape(key) + "\",\""
				+ HtmlEscaper.escape(value) + "\");");
		return this;
	}

	public Component alignTextCenter() {
		setCss("text-align", "center");
		return this;
	}

	public Component alignVerticalTop() {
		setCss("vertical-align", "top");
		return this;
	}

	public Component addText(ComponentProvider componentProvider) {
		return addChild(new AdapterComponent(componentProvider));
	}

	public Component addChild(Component c) {
		return addChildAt(c, null);
	}

	public Component addChildAt(Component c, Integer index) {
		// The parent must already be attached and the child must not be.
		if (!attached) {
			throw new RuntimeException(
					"The super.attach() must have been called before addChildComponent() can be executed.");
		}
		if (c.isAttached()) {
			throw new RuntimeException("Component already attached.");
		}
		// Set before attach, because attach reads both to place the child in the list and on the
		// page.
		c.parent = this;
		c.index = index;
		c.attach();
		// Catches a subclass attach that never reached the base attach, since only the base attach
		// sets the flag.
		if (!c.isAttached()) {
			throw new RuntimeException("super.attach() not called in attach method of " + c.getClass().getName());
		}
		return c;
	}

	public Component addCssClass(String clazz) {
		executeScript(getSelector() + ".addClass(\"" + HtmlEscaper.escape(clazz) + "\");");
		return this;
	}

	protected void attach() {
		// Every attach takes a new id from the screen, so re-attaching yields a different id.
		id = AppFacade.getScreen().nextId();
		String parentId = null;
		if (getParent() != null) {
			List<Component> children = getParent().children;
			if (this.index != null) {
				children.add(index, this);
			} else {
				children.add(this);
			}
			parentId = getParent().id;
		}
		// The parent id is null for a root component; the same index is passed for placing the
		// element on the page.
		PageBuilder.getCurrent().addElement(parentId, id, index, getOpeningHtml(), getClosingHtml(),
				this instanceof Card);
		// Cleared so that a later attach without an explicit position appends.
		index = null;
		AppFacade.getScreen().addComponent(this);
		// The flag is set before addClickHandler because executeScript throws while it is false.
		attached = true;
		if (clickListener != null) {
			addClickHandler();
		}
	}

	public Component setDisplayBlock() {
		setCss("display", "block");
		return this;
	}

	public Component setBold() {
		setCss("font-weight", "bold");
		return this;
	}

	/**
	 * This and the two helpers below each leave exactly one of the three header color classes on
	 * the element.
	 */
	protected void applyDefaultColors() {
		addCssClass("wikit-card-header-color-1");
		removeCssClass("wikit-card-header-color-2");
		removeCssClass("wikit-card-header-color-3");
	}

	protected void applyMediumColors() {
		removeCssClass("wikit-card-header-color-1");
		addCssClass("wikit-card-header-color-2");
		removeCssClass("wikit-card-header-color-3");
	}

	protected void applyCompactColors() {
		removeCssClass("wikit-card-header-color-1");
		removeCssClass("wikit-card-header-color-2");
		addCssClass("wikit-card-header-color-3");
	}

	/**
	 * Adds a JavaScript command for the component to the current page builder.
	 */
	public final void executeScript(String script) {
		if (!attached) {
			throw new RuntimeException("The super.attach() must have been called before executeScript() can be executed.");
		}
		PageBuilder page = PageBuilder.getCurrent();
		// Scripts are tied to this component's id; with no current page builder the call throws.
		if (page != null) {
			page.addScript(getId(), script);
		} else {
			throw new RuntimeException("not possible");
		}
	}

}
