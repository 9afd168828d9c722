/*
 * Supplies the statistics event filter by returning a new UploadEventFilter constructed with a
 * null argument.
 */
package unnamed;

public class StatisticsSupplier {

    public com.xm.ark.statistics.support.EventFilter create() {
        return new UploadEventFilter(null);
    }

}
