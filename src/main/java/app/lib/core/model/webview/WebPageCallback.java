/*
 * Two page events a hosting screen can listen for; WebPageHelper checks for a null listener before
 * calling either one.
 */
package app.lib.core.model.webview;

/**
 * Page events that WebPageHelper passes on to the screen hosting the page.
 */
public interface WebPageCallback {

    /** A link in the page asked to load url. */
    void onUrlChanged(String url);

    /**
     * Called each time the web view reports that a page has finished loading.
     */
    void onPageFinished();
}
