package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The example: starts the app under Robolectric, then runs each line of its input (standard
 * input, or the file -Dexample.input names) through GameDriver and prints what it answers.
 * Started by build/example.sh in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {
    @Test
    public void play() throws Exception {
        GameDriver driver = GameDriver.start();
        System.out.println("started " + driver.activity.getClass().getName());
        for (Cocos2dxLuaJavaBridge.Call call : driver.startCalls) {
            System.out.println("lua " + call);
        }
        String file = System.getProperty("example.input");
        try (BufferedReader in = new BufferedReader(file == null || file.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                System.out.println("> " + line);
                try {
                    System.out.print(driver.run(line));
                    open(driver);
                } catch (Exception e) {
                    System.out.println("failed: " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
    }

    /** Opens the app's screens that the line started, as Android would, so screenshots show them; other intents print. */
    private static void open(GameDriver driver) throws Exception {
        for (Intent next; (next = Shadows.shadowOf(driver.activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(driver.activity.getPackageName())) {
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                GameDriver.settle();
                System.out.println("opened " + next.getComponent().getClassName());
            } else {
                System.out.println("started " + next);
            }
        }
    }
}
