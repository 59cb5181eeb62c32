/**
 * Koko fantasiapelin avaava luokka.
 */
public class Peli {

    /**
     * Ainoastaan käynnistää Pelimoottorin.
     * 
     * @param args ei käytetä
     */
    public static void main(String[] args) {
        // The constructor builds the window and state. No reference is kept here.
        new Pelimoottori();
    }

}
