/*
 * parse must run first: it keeps the activity, creates the screen's registry and parses the root
 * element that initScreen later inflates into a DataView. loadView then builds sub-pages, each
 * with its own named registry, published through getCurrentPage only while the page's onAttached
 * runs.
 */
package app.ui.core;

import android.app.Activity;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import cade.android.RuntimeState;
import mww.cade.render.Renderer;
import ui.layout.CadeLayout;

/**
 * Builds a screen's widget tree from its layout data (XML text whose root element is the screen)
 * and the sub-pages loaded into it.
 */
public final class XmlLayoutParser {
	/**
	 * Passed to the screen's registry and to every page registry created here.
	 */
	public Renderer renderer;

	protected Activity activity = null;
	protected Element screenNode = null;
	protected DataView screen = null;
	protected ViewRegistry context = null;
	/** The registry of the page being attached, while loadView runs. */
	protected ViewRegistry building = null;

	public XmlLayoutParser(Renderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * A default factory is used, so the tree is not namespace-aware; malformed XML is thrown as
	 * SAXException.
	 */
	private static Element parseXml(byte[] data) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(data)).getDocumentElement();
	}

	/**
	 * Parses the screen's layout; throws when the data is missing or is not well-formed XML.
	 */
	public final void parse(byte[] data, Activity activity) throws Exception {
		this.activity = activity;
		// The registry comes first, so a screen whose layout fails still has one.
		this.context = new ViewRegistry(renderer, activity);
		this.screenNode = parseXml(data);
	}

	/**
	 * Builds the screen's widgets and their views, with root as the screen's view.
	 */
	public final void initScreen(CadeLayout root) {
		screen = new DataView();
		// The tag is set before inflate, so the widget carries its view through inflation and
		// onAttached.
		screen.setTag(root);
		screen.inflate(null, screenNode, null, context);
		screen.onAttached();
	}

	/**
	 * Builds the page of the named layout, with its own registry, into container.
	 */
	public final NamedView loadView(String layoutName, CadeLayout container) {
		NamedView page = new NamedView(layoutName);
		page.setTag(container);
		ViewRegistry registry = new ViewRegistry(renderer, activity);
		registry.name = layoutName;
		try {
			// Read and parse failures alike become IllegalArgumentException naming the layout,
			// with the cause kept.
			page.inflate(page, parseXml(RuntimeState.bridge.load(layoutName)), null, registry);
		} catch (Exception e) {
			throw new IllegalArgumentException("Layout " + layoutName + " cannot be read", e);
		}
		// Set only after inflate, so during inflation getCurrentPage still returns the screen's
		// registry; the finally clears it even if onAttached throws.
		building = registry;
		try {
			page.onAttached();
		} finally {
			building = null;
		}
		return page;
	}

	public final DataView getScreen() {
		return screen;
	}

	public final ViewRegistry getContext() {
		return context;
	}

	/** The registry of the page being built, else the screen's. */
	public final ViewRegistry getCurrentPage() {
		return building != null ? building : context;
	}
}
