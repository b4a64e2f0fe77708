/*
 * One-method grant callback; the document view passes its save step as one.
 */
package lib.module.doc.callback;

public interface PermissionCallback {
    void onSuccess();
}
