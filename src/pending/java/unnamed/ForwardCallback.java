package unnamed;

import java.util.List;

public interface ForwardCallback {

    void onForwardToSettings(com.permissionx.guolindev.request.OooOoo0 forwardScope,
                             List<String> deniedPermissionsLlist);
}
