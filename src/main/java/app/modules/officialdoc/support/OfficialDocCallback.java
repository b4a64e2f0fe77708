package app.modules.officialdoc.support;

import lib.module.doc.callback.OnPermissionRequestListener;

/** The permission-request callback of the full-screen official-document screen. */
public interface OfficialDocCallback extends OnPermissionRequestListener {
}
