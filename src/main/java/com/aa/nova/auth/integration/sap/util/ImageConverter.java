/*
 * Reads a file whole and returns its bytes as Base64 text, the form ImageDetail's Binary field
 * carries.
 */
package com.aa.nova.auth.integration.sap.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class ImageConverter {

    // SAP's Edm.Binary travels in JSON as Base64
    public static String getBinaryFromImage(String imagePath) {
        try {
            return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(imagePath)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
