// Stand-in for the app's own backend server (it can't be had): the routes of one platform.
package standin;

final class TikTokRoutes {

    private TikTokRoutes() {
    }

    static void register(Backend backend) {
    }
}
