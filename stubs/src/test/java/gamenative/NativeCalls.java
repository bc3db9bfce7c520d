// Stand-in for the game's native (C++) side: the calls that reach it, printed and kept in order.
package gamenative;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeCalls {

    /** Each call as name(args), strings quoted. */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ");
            call.append(args[i] instanceof String ? "\"" + args[i] + "\"" : String.valueOf(args[i]));
        }
        call.append(')');
        System.out.println("native: " + call);
        CALLS.add(call.toString());
    }
}
