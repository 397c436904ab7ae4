/*
 * Captures what RotateWith.main prints by swapping System.out, then checks that the first
 * parenthesised triple is (0, 0, -1) to within 1e-6.
 */
package com.valritra.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.valritra.utils.rotate.RotateWith;

class RotateWithTest {
    @Test
    void mainPrintsThePointRotatedAQuarterTurn() {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            RotateWith.main(new String[0]);
        } finally {
            // Restored in finally so that a throwing main does not leave other tests printing into
            // the buffer.
            System.setOut(original);
        }
        Matcher point = Pattern.compile("\\((\\S+), (\\S+), (\\S+)\\)").matcher(printed.toString());
        assertTrue(point.find(), printed.toString());
        // a quarter turn about Y takes (1, 0, 0) to (0, 0, -1)
        assertTrue(Math.abs(Double.parseDouble(point.group(1))) < 1e-6);
        assertTrue(Math.abs(Double.parseDouble(point.group(2))) < 1e-6);
        assertTrue(Math.abs(Double.parseDouble(point.group(3)) + 1) < 1e-6);
    }
}
