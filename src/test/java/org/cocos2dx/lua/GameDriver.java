package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.ixriza.sdk.user.base.AccountManager;

import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxBitmapDC;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ReportEndpoint;
import stubs.server.SdkServer;

/**
 * Plays the game's part under Robolectric: starts the app's activity, then takes lines as the Lua
 * game would call the bridges ("UserSDKManager.getSdkInt", "AndroidPayment.requestForProducts a,b"),
 * a label as the engine asks for one ("label out.png <markup>"), what the stand-in server received ("reports": each CTK event, decoded),
 * and a person's acts on the screen ("screenshot out.png", "tap <id or text>", "type <id> <text>").
 * Each line answers with what the call returned and each call that reached Lua.
 */
public final class GameDriver {
    private static final Pattern TOKEN = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|(\\S+)");

    /** What the callbacks handed to the SDK ("callback" arguments) were told since the last line. */
    private static final List<String> CALLBACKS = new ArrayList<>();

    /** How many of the server's CTK events "reports" has printed. */
    private int reportsShown;

    public final AppActivity activity;
    /** The calls that reached Lua while the game started. */
    public final List<Cocos2dxLuaJavaBridge.Call> startCalls;

    private GameDriver(AppActivity activity) {
        this.activity = activity;
        settle();
        this.startCalls = Cocos2dxLuaJavaBridge.takeCalls();
    }

    /** Starts the stand-in SDK server and the game's activity, and lets the start settle. */
    public static GameDriver start() throws IOException {
        SdkServer.start();
        return new GameDriver(Robolectric.buildActivity(AppActivity.class).setup().get());
    }

    /** Starts as start() does, then runs the game's init of the third-party modules (consent off) to its end. */
    public static GameDriver startFullyInitialized() throws Exception {
        GameDriver driver = start();
        com.ixriza.sdk.entry.OneMTSDK.initThirdParty(driver.activity, new JSONObject().put("cmp", false), () -> { });
        settle();
        return driver;
    }

    /**
     * Forgets the logged-in account and the one kept in storage. The account's hidden SP keys are one key and
     * its manager keeps the store of the first run: a test that stored an account calls this when it ends.
     */
    public static void forgetAccount() {
        AccountManager.getInstance().reset();
    }

    /** Runs one line and hands back what it printed, a line each. */
    public String run(String line) throws Exception {
        List<String> args = tokens(line);
        if (args.isEmpty()) {
            return "";
        }
        String head = args.remove(0);
        StringBuilder out = new StringBuilder();
        switch (head) {
            case "screenshot":
                screenshot(args.get(0));
                out.append("saved ").append(args.get(0)).append('\n');
                break;
            case "label":
                // as the engine asks for a label: white text with a blue outline and a shadow, markup allowed
                Cocos2dxBitmap.createTextBitmapShadowStroke(args.get(1).getBytes(StandardCharsets.UTF_8),
                        "fonts/DejaVuSansMono.ttf", 32, 1f, 1f, 1f, 0x11, 0, 0, 1f, 0f, true, 3f, 3f, 1f, 1f, 0f, 0f, 0f,
                        true, 0f, 0f, 1f, 1f, 2, false, false, true, true, 0);
                Cocos2dxBitmapDC.takeBitmapDC().savePng(new File(args.get(0)));
                out.append("saved ").append(args.get(0)).append('\n');
                break;
            case "reports":
                List<ReportEndpoint.CtkEvent> events = ReportEndpoint.ctkEvents();
                for (ReportEndpoint.CtkEvent e : events.subList(Math.min(reportsShown, events.size()), events.size())) {
                    out.append("server ctk/").append(e.type).append(' ').append(e.event.getWhat()).append(' ')
                            .append(e.event.getCxt()).append('\n');
                }
                reportsShown = events.size();
                break;
            case "tap":
                tap(find(topView(), args.get(0)));
                break;
            case "grant":
                // a person allows the permission when the system asks
                Shadows.shadowOf(activity.getApplication()).grantPermissions(args.get(0));
                break;
            case "wait":
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(args.get(0))));
                break;
            case "type":
                ((EditText) find(topView(), args.get(0))).setText(args.get(1));
                break;
            default:
                out.append("=> ").append(call(head, args, activity)).append('\n');
        }
        settle();
        for (Cocos2dxLuaJavaBridge.Call c : Cocos2dxLuaJavaBridge.takeCalls()) {
            out.append("lua ").append(c).append('\n');
        }
        synchronized (CALLBACKS) {
            for (String c : CALLBACKS) {
                out.append("callback ").append(c).append('\n');
            }
            CALLBACKS.clear();
        }
        return out.toString();
    }

    /**
     * Calls Class.method (a class of org.cocos2dx.lua unless qualified) with the arguments converted to its parameters;
     * a Context or Activity parameter takes the word activity (the game's activity), a JSONObject, Map or List one
     * takes JSON text, another interface one (a callback) takes the word callback and prints each call it gets.
     */
    private static Object call(String target, List<String> args, AppActivity activity) throws Exception {
        int dot = target.lastIndexOf('.');
        String className = target.substring(0, dot);
        Class<?> type = Class.forName(className.contains(".") ? className : "org.cocos2dx.lua." + className);
        for (Method m : type.getMethods()) {
            if (m.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == args.size() && takesOnlyPlainValues(m)) {
                Class<?>[] params = m.getParameterTypes();
                Object[] values = new Object[params.length];
                for (int i = 0; i < params.length; i++) {
                    values[i] = params[i].isInstance(activity) ? activity
                            : params[i] == java.util.Map.class || params[i] == List.class
                            ? new com.google.gson.Gson().fromJson(args.get(i), m.getGenericParameterTypes()[i])
                            : params[i].isInterface() ? callback(params[i]) : convert(args.get(i), params[i]);
                }
                return m.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(target + " with " + args.size() + " arguments");
    }

    /** Lua hands over strings, numbers and booleans only. */
    private static boolean takesOnlyPlainValues(Method m) {
        for (Class<?> type : m.getParameterTypes()) {
            if (!type.isPrimitive() && type != String.class && !Number.class.isAssignableFrom(type) && type != Boolean.class
                    && !type.isAssignableFrom(AppActivity.class) && type != JSONObject.class && !type.isInterface()) {
                return false;
            }
        }
        return true;
    }

    private static Object callback(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            synchronized (CALLBACKS) {
                CALLBACKS.add(method.getName() + (args == null ? "()" : Arrays.deepToString(args)));
            }
            return null;
        });
    }

    private static Object convert(String value, Class<?> type) throws Exception {
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        if (type == JSONObject.class) return new JSONObject(value);
        return value;
    }

    private static List<String> tokens(String line) {
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(line.trim());
        while (m.find()) {
            tokens.add(m.group(1) != null ? m.group(1).replace("\\\"", "\"") : m.group(2));
        }
        return tokens;
    }

    /** Runs the main looper until it has stayed empty for a while, so that background work can post back. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        long quietStart = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietStart = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietStart > 300) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Taps a view as a finger would: a touch down and up on it. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The root view of the window on top (a dialog over the activity, or the activity's own). */
    public View topView() {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return names.length == 0 ? activity.getWindow().getDecorView()
                : WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    private void screenshot(String file) throws IOException {
        View view = topView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The view with this id name (of the app or of android), or else the first whose text is this. */
    private View find(View root, String key) {
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(key, "id", "android");
        View found = id != 0 ? root.findViewById(id) : null;
        if (found == null) found = findByText(root, key);
        if (found == null) throw new IllegalArgumentException("no view " + key);
        return found;
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
