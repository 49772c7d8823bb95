package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
                } catch (Exception e) {
                    System.out.println("failed: " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
    }
}
