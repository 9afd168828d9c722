/*
 * Callback that receives a PermissionX ForwardScope and the denied permissions, for forwarding the
 * user to settings.
 */
package unnamed;

import java.util.List;

public interface ForwardCallback {

    void onForwardToSettings(com.permissionx.guolindev.request.ForwardScope forwardScope,
                             List<String> deniedPermissionsLlist);
}
