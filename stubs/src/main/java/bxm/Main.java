package bxm;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the framework's main class: only its nested Encrypt, which DniDataSource calls.
 * The framework's real cipher is not rebuilt; this stand-in's "encrypted" form is plain Base64.
 */
public class Main
{
    public static class Encrypt
    {
        public static String decrypt(String encrypted)
        {
            return new String(Base64.getDecoder().decode(encrypted), StandardCharsets.UTF_8);
        }
    }
}
