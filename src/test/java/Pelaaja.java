/*
 * Drives the game the way a player would, for the test classes that extend it. pelaa runs a block
 * on the event thread and rethrows its failure to JUnit. The etsi finders walk only visible
 * components, and paina, klikkaa and hiiri act on what they find. lentoon and kentta return the
 * flight with its timer stopped, so lennaLoppuun and tappeluun fully control when the bat moves.
 * siivoa disposes every window and removes peli.ser.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Testien apuri, joka pelaa peliä kuten pelaaja: painaa nappeja, klikkaa
 * kuvakkeita ja ohjaa lepakkoa Swingin tapahtumasäikeessä.
 */
public class Pelaaja {

    /**
     * Like Runnable, but aja may throw checked exceptions, so test bodies can call methods that
     * declare them.
     */
    public interface Toiminto {
        void aja() throws Exception;
    }

    /**
     * Ajaa toiminnon tapahtumasäikeessä ja heittää sen virheet testille.
     */
    public static void pelaa(Toiminto toiminto) throws Exception {
        // A one-element array carries the throwable out of the lambda, because a captured local
        // must be effectively final.
        Throwable[] virhe = new Throwable[1];
        // invokeAndWait blocks until the block has finished on the event thread, so pelaa must not
        // itself be called from that thread.
        SwingUtilities.invokeAndWait(() -> {
            try {
                toiminto.aja();
            } catch (Throwable t) {
                virhe[0] = t;
            }
        });
        // An Exception is rethrown as it is; anything else that was caught is rethrown as an
        // Error, so an AssertionError reaches JUnit unchanged.
        if (virhe[0] instanceof Exception)
            throw (Exception) virhe[0];
        if (virhe[0] != null)
            throw (Error) virhe[0];
    }

    /**
     * Sulkee testin ikkunat ja poistaa tallennuksen.
     */
    public static void siivoa() throws Exception {
        pelaa(() -> {
            // Disposes every window in the JVM, not only the game's.
            for (Window w : Window.getWindows())
                w.dispose();
        });
        // The delete result is ignored, so a missing save file is not an error.
        new File("peli.ser").delete();
    }

    /**
     * Käynnistää pelin kuten Peli.main ja aloittaa sen taukopaikasta 1.
     */
    public static Pelimoottori aloita() {
        // A new engine opens at the start menu. "Aloita peli" shows the story, and "Jatka" moves
        // on to rest stop 1.
        Pelimoottori moottori = new Pelimoottori();
        paina(moottori, "Aloita peli");
        paina(moottori, "Jatka");
        return moottori;
    }

    /**
     * Palauttaa näkyvät annetun tyyppiset komponentit pelin ikkunasta.
     */
    public static <T> List<T> etsi(Pelimoottori moottori, Class<T> tyyppi) {
        return etsi(moottori.annaIkkuna().getContentPane(), tyyppi);
    }

    /**
     * Pre-order search: a parent is listed before its children, and a component that is not
     * showing is skipped together with its whole subtree.
     */
    private static <T> List<T> etsi(Component juuri, Class<T> tyyppi) {
        List<T> loydetyt = new ArrayList<T>();
        if (!juuri.isShowing())
            return loydetyt;
        if (tyyppi.isInstance(juuri))
            loydetyt.add(tyyppi.cast(juuri));
        if (juuri instanceof Container) {
            for (Component lapsi : ((Container) juuri).getComponents())
                loydetyt.addAll(etsi(lapsi, tyyppi));
        }
        return loydetyt;
    }

    /**
     * Returns the first visible button whose text matches exactly, or null; tests use null to
     * check that a button is absent.
     */
    public static JButton nappi(Pelimoottori moottori, String teksti) {
        for (JButton b : etsi(moottori, JButton.class)) {
            if (b.getText().equals(teksti))
                return b;
        }
        return null;
    }

    /**
     * Fails with the button's text if it is not visible; doClick fires its action listeners right
     * away.
     */
    public static void paina(Pelimoottori moottori, String teksti) {
        JButton b = nappi(moottori, teksti);
        assertNotNull("Nappia ei näy: " + teksti, b);
        b.doClick();
    }

    /**
     * Kertoo, näkyykö teksti jossakin ikkunan tekstikentässä.
     */
    public static boolean naytetaan(Pelimoottori moottori, String teksti) {
        // Substring match; labels with null text are skipped.
        for (JLabel l : etsi(moottori, JLabel.class)) {
            if (l.getText() != null && l.getText().contains(teksti))
                return true;
        }
        return false;
    }

    /**
     * Palauttaa näkyvän taukopaikan kohteiden kuvakkeet järjestyksessä.
     */
    public static List<JLabel> kohteet(Pelimoottori moottori) {
        List<JLabel> kuvakkeet = new ArrayList<JLabel>();
        for (Taukopaikkapaneeli p : etsi(moottori, Taukopaikkapaneeli.class)) {
            for (JLabel l : etsi(p, JLabel.class)) {
                // Only labels with a mouse listener count as targets. Their order follows the
                // component tree, and the tests' indices such as get(2) depend on that order.
                if (l.getMouseListeners().length > 0)
                    kuvakkeet.add(l);
            }
        }
        return kuvakkeet;
    }

    /**
     * Lähettää komponentille hiiren tapahtuman, esim. MouseEvent.MOUSE_ENTERED.
     */
    public static void hiiri(Component c, int tapahtuma) {
        // The click is at (0,0) with one click and button 1; dispatchEvent delivers it
        // synchronously on the current thread.
        c.dispatchEvent(new MouseEvent(c, tapahtuma, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    public static void klikkaa(Component c) {
        hiiri(c, MouseEvent.MOUSE_CLICKED);
    }

    /**
     * Klikkaa taukopaikan viimeistä kohdetta (jatka matkaa) ja palauttaa lennon.
     */
    public static Putkikentta lentoon(Pelimoottori moottori) {
        List<JLabel> kuvakkeet = kohteet(moottori);
        klikkaa(kuvakkeet.get(kuvakkeet.size() - 1));
        return kentta(moottori);
    }

    /**
     * Palauttaa näkyvän lennon ajastin pysäytettynä, jotta testi päättää askeleet.
     */
    public static Putkikentta kentta(Pelimoottori moottori) {
        // Takes the first visible flight panel. Stopping its timer means nothing moves between the
        // test's own steps.
        Putkikentta kentta = etsi(moottori, Putkikenttapaneeli.class).get(0).annaKentta();
        kentta.annaAjastin().stop();
        return kentta;
    }

    /**
     * Ohjaa lepakon tunnelin keskellä seuraavaan taukopaikkaan.
     */
    public static void lennaLoppuun(Putkikentta kentta) {
        Pelimoottori moottori = kentta.annaMoottori();
        int paikka = moottori.annaKentanNumero();
        // Up to 3000 steps while the rest-stop number stays the same.
        for (int i = 0; i < 3000 && moottori.annaKentanNumero() == paikka; i++) {
            int x = kentta.annaPelaajax() + 32;
            // Screen y grows downward (ceiling below floor), so up is chosen when the point 32
            // below the bat lies under the tunnel's middle 32 pixels ahead. For example, ceiling
            // 100 and floor 300 give a middle of 200, and bat y 180 gives 212 > 200, so the bat
            // goes up.
            boolean ylos = kentta.annaPelaajay() + 32 > (kentta.annaKatto(x) + kentta.annaLattia(x)) / 2;
            // If the probe with offsets 5 and ±5 in the chosen direction hits an obstacle, the
            // other direction is taken instead.
            if (kentta.pelaajaEsteessa(5, ylos ? -5 : 5))
                ylos = !ylos;
            kentta.muutaMenosuunta(ylos);
            kentta.siirraPelaajaa();
        }
        // Exactly one rest stop must have been passed.
        assertEquals(paikka + 1, moottori.annaKentanNumero());
    }

    /**
     * Tuo vihollisen lepakon kohdalle ja lentää siihen, mikä aloittaa tappelun.
     */
    public static void tappeluun(Putkikentta kentta) {
        // A 45×45 enemy placed at the bat's fixed x column and current y overlaps the bat, so the
        // next step collides with it.
        kentta.annaViholliset().add(new Ellipse2D.Double(Putkikenttapaneeli.PELAAJAX,
                kentta.annaPelaajay(), 45, 45));
        kentta.siirraPelaajaa();
    }

    /**
     * Painaa tappelun Jatka-nappia, kunnes on pelaajan hahmon vuoro.
     */
    public static void pelaajanVuoroon(Pelimoottori moottori) {
        // "Pakene" is shown only on the player's turn, so "Jatka" is pressed up to 50 times until
        // it appears.
        for (int i = 0; i < 50 && nappi(moottori, "Pakene") == null; i++)
            paina(moottori, "Jatka");
        assertNotNull(nappi(moottori, "Pakene"));
    }

    /**
     * Palauttaa tappelun vihollisten kuvat.
     */
    public static List<OlentoLabel> viholliset(Pelimoottori moottori) {
        List<OlentoLabel> kuvat = new ArrayList<OlentoLabel>();
        for (OlentoLabel l : etsi(moottori, OlentoLabel.class)) {
            // Labels whose creature is not a Hahmo are the enemies, listed in component-tree
            // order.
            if (!(l.annaOlento() instanceof Hahmo))
                kuvat.add(l);
        }
        return kuvat;
    }
}
