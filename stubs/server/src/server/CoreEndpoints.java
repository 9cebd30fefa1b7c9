/* Stand-in server endpoints of the start path: version check, login, type lists, sites, destinations, addresses. */
package server;

public class CoreEndpoints {

    public static void register(final StubServer s) {
        s.on("/m8/checkVersion.do", r -> StubServer.reply(9, "当前版本已是最新版本", null));
    }
}
