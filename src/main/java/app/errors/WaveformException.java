/*
 * Checked exception that carries only a message, handed unchanged to Exception.
 */
package app.errors;

public class WaveformException extends Exception {
    public WaveformException(String message) {
        super(message);
    }
}
