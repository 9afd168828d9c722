/*
 * Decides whether a statistics event is dropped before upload, using the filter list from
 * IModuleSceneAdService and falling back to an optional delegate filter. Three events identified
 * by name have their own rules. Any other event is dropped whenever its name is on the list.
 */
package unnamed;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.support.StatEventFilter;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

import org.json.JSONObject;

public class UploadEventFilter implements StatEventFilter {

    private final StatEventFilter delegate;

    UploadEventFilter(StatEventFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldFilter(String eventName, JSONObject eventData) {
        List<String> filterUploadEventList = ModuleService.getService(IModuleSceneAdService.class).getFilterUploadEventList();
        // A missing code reads as 0.
        int eventCode = eventData.optInt(StringDecryptor.decrypt(""), 0);
        boolean filterableEvent = filterUploadEventList != null && filterUploadEventList.size() > 0 && filterUploadEventList.contains(eventName);
        // A missing status also reads as 0, which differs from 200.
        boolean filterableWithErrorStatus = filterableEvent && eventData.optInt(StringDecryptor.decrypt("")) != 200;
        boolean listedOnlyEvent = StringDecryptor.decrypt("").equals(eventName);
        boolean zeroCodeEvent = StringDecryptor.decrypt("").equals(eventName);
        boolean failedStatusEvent = StringDecryptor.decrypt("").equals(eventName);

        if (!zeroCodeEvent && !failedStatusEvent && !listedOnlyEvent) {
            // 其他配置的需要过滤的事件
            if (filterableEvent) {
                return true;
            }
        } else if ((zeroCodeEvent && eventCode == 0) || (failedStatusEvent && filterableWithErrorStatus) || (listedOnlyEvent && filterableEvent)) {
            // The first named event is dropped when its code is 0, the second when it is listed
            // and its status is not 200, and the third whenever it is listed.
            return true;
        }
        // An event not dropped above goes to the delegate; with no delegate it is kept.
        return delegate != null && delegate.shouldFilter(eventName, eventData);
    }
}
