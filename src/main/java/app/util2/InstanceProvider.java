/*
 * Holder-class singleton: Holder creates a single PrefsStore(true) when it is first loaded, and
 * both getInstance methods return that same object.
 */
package app.util2;

public class InstanceProvider {

    private InstanceProvider() {

    }

    public static PrefsStore getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        private static PrefsStore INSTANCE = new PrefsStore(true);

        public static PrefsStore getInstance() {
            return INSTANCE;
        }

        private Holder() {
        }
    }
}
