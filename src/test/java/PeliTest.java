/*
 * Plays the game end to end from the user's side: start menu, help, rest-stop targets, saving and
 * loading, death, and the money-based endings. Target indices refer to the order returned by
 * kohteet. Every body runs through pelaa, and after each test the windows are closed and peli.ser
 * is deleted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * Alkuvalikko, taukopaikat, tallennus, kuolema ja loppu pelaajan tapaan.
 */
public class PeliTest extends Pelaaja {

    /**
     * alkuvalikossa asserts that each of these start-menu buttons is visible.
     */
    private static final String[] ALKUVALIKKO = {"Aloita peli", "Lataa peli", "Peliohje", "Lopeta"};

    @After
    public void lopuksi() throws Exception {
        siivoa();
    }

    private static void alkuvalikossa(Pelimoottori moottori) {
        for (String teksti : ALKUVALIKKO)
            assertNotNull(teksti, nappi(moottori, teksti));
    }

    /** Takaisin alkuun, Aloita peli ja Jatka. */
    private static void uusiPeli(Pelimoottori moottori) {
        paina(moottori, "Takaisin alkuun");
        paina(moottori, "Aloita peli");
        paina(moottori, "Jatka");
    }

    @Test
    public void ikkunaAukeaaAlkuvalikkoon() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = new Pelimoottori();
            assertEquals("Lentorottapeli", moottori.annaIkkuna().getTitle());
            alkuvalikossa(moottori);
        });
    }

    @Test
    public void peliohjeJaTakaisinAlkuun() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = new Pelimoottori();
            paina(moottori, "Peliohje");
            assertTrue(naytetaan(moottori, Tarinapaneeli.OHJE));
            // The start-menu buttons are hidden while the help text is shown.
            assertNull(nappi(moottori, "Aloita peli"));
            paina(moottori, "Takaisin alkuun");
            alkuvalikossa(moottori);
        });
    }

    @Test
    public void aloitaPeliAvaaTarinanJaTaukopaikan1() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = new Pelimoottori();
            paina(moottori, "Aloita peli");
            assertTrue(naytetaan(moottori, Tarinapaneeli.ALKU));
            paina(moottori, "Jatka");
            assertEquals(1, moottori.annaKentanNumero());
            assertEquals(4, kohteet(moottori).size());
            // The leading space keeps a longer number such as 1200 from matching 200.
            assertTrue(naytetaan(moottori, " 200"));
            assertTrue(naytetaan(moottori, "Marcus"));
        });
    }

    @Test
    public void taukopaikan1Kohteet() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            Hahmo marcus = moottori.annaHahmot().get(0);
            List<JLabel> kuvakkeet = kohteet(moottori);

            // Hovering shows the target's description; clicking it must bring Marcus back to his
            // starting health.
            hiiri(kuvakkeet.get(1), MouseEvent.MOUSE_ENTERED);
            assertTrue(naytetaan(moottori, "Lepää ja paranna haavoittuneet."));
            klikkaa(kuvakkeet.get(1));
            assertEquals(marcus.annaAlkuelinvoima(), marcus.annaElinvoima());

            // Target 2 spends all the money and adds a fifth target, "Jatka matkaa".
            klikkaa(kuvakkeet.get(2));
            assertEquals(0, moottori.annaRahatilanne());
            List<JLabel> uudet = kohteet(moottori);
            assertEquals(5, uudet.size());
            assertEquals("Jatka matkaa", ((ImageIcon) uudet.get(4).getIcon()).getDescription());

            // The older list is reused here, so the first four labels must stay in place after the
            // fifth one appears. The first click finds a fruit, and the second reports that
            // nothing is left.
            klikkaa(kuvakkeet.get(3));
            assertTrue(naytetaan(moottori, "Löysit hedelmän"));
            klikkaa(kuvakkeet.get(3));
            assertTrue(naytetaan(moottori, "Täällä ei ole enää mitään."));
        });
    }

    @Test
    public void taukopaikanTaustakuvaLuetaanVainKerran() throws Exception {
        File tiedosto = File.createTempFile("tausta", ".png");
        // The temporary file first holds bytes that are not an image, so reading the background
        // returns null.
        Files.write(tiedosto.toPath(), "ei kuva".getBytes());
        try {
            pelaa(() -> {
                Pelimoottori moottori = new Pelimoottori();
                Taukopaikkapaneeli paneeli = new Taukopaikkapaneeli(new Taukopaikka(moottori, 1),
                        tiedosto, Color.GRAY);
                assertNull(paneeli.annaTaustakuva());
                // A valid 1×1 PNG is written afterwards, but the panel still returns null, which
                // shows that the first result is kept and the file is not read again.
                ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", tiedosto);
                assertNull(paneeli.annaTaustakuva());
            });
        } finally {
            // Deleted in finally, so the temporary file goes away even if an assertion fails.
            tiedosto.delete();
        }
    }

    @Test
    public void lennonLopustaTaukopaikkaan2JossaCruimLiittyyKerran() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            klikkaa(kohteet(moottori).get(2));
            lennaLoppuun(lentoon(moottori));
            // Rest stop 2 shows six targets.
            assertEquals(6, kohteet(moottori).size());

            // Target 3 adds Cruim as the second character; a second click adds no one and reports
            // that nothing is left.
            klikkaa(kohteet(moottori).get(3));
            assertEquals(2, moottori.annaHahmot().size());
            assertEquals("Cruim", moottori.annaHahmot().get(1).annaNimi());
            klikkaa(kohteet(moottori).get(3));
            assertTrue(naytetaan(moottori, "Täällä ei ole enää mitään."));
            assertEquals(2, moottori.annaHahmot().size());
        });
    }

    @Test
    public void tallennettuPeliLadataanUudessaKaynnistyksessa() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            List<JLabel> kuvakkeet = kohteet(moottori);
            // Heals (1), spends the money (2) and saves (0) in that order, so the save holds 90
            // health and 0 money.
            klikkaa(kuvakkeet.get(1));
            klikkaa(kuvakkeet.get(2));
            klikkaa(kuvakkeet.get(0));
            assertTrue(naytetaan(moottori, "Peli tallennettu."));
            assertTrue(new File("peli.ser").exists());

            Pelimoottori uusi = new Pelimoottori();
            paina(uusi, "Lataa peli");
            // Loading shows a rest stop whose last target starts a flight. The loaded engine is
            // taken from that flight, because it may not be the engine the test created.
            Pelimoottori ladattu = lentoon(uusi).annaMoottori();
            assertEquals(1, ladattu.annaKentanNumero());
            assertEquals(0, ladattu.annaRahatilanne());
            assertEquals(1, ladattu.annaHahmot().size());
            assertEquals(90, ladattu.annaHahmot().get(0).annaElinvoima());
        });
    }

    @Test
    public void kuolemaNayttaaKuolemanJaUusiPeliAlkaaAlusta() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            moottori.lisaaHahmo(new Cruim(moottori));
            klikkaa(kohteet(moottori).get(2));
            Putkikentta kentta = lentoon(moottori);
            // Flies without steering for up to 1000 steps while still on rest stop 1, expecting
            // the party to die.
            for (int i = 0; i < 1000 && moottori.annaKentanNumero() == 1; i++)
                kentta.siirraPelaajaa();

            assertTrue(naytetaan(moottori, Tarinapaneeli.KUOLEMA));
            // Death sets the rest-stop number to 0 and leaves only Marcus; a new game then starts
            // again from rest stop 1.
            assertEquals(0, moottori.annaKentanNumero());
            assertEquals(1, moottori.annaHahmot().size());
            assertEquals("Marcus", moottori.annaHahmot().get(0).annaNimi());
            uusiPeli(moottori);
            assertEquals(1, moottori.annaKentanNumero());
        });
    }

    @Test
    public void sairaalaanTaukopaikassa5NaytetaanLoppu() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            klikkaa(kohteet(moottori).get(2));
            // Target 2 is clicked once before the loop. Each of the four rounds heals with target
            // 1 and flies to the next stop, ending at rest stop 5.
            for (int paikka = 1; paikka < 5; paikka++) {
                klikkaa(kohteet(moottori).get(1));
                lennaLoppuun(lentoon(moottori));
            }
            // muutaRahatilannetta takes a change, so subtracting the current amount sets the money
            // to exactly 1400.
            moottori.muutaRahatilannetta(1400 - moottori.annaRahatilanne());
            List<JLabel> kuvakkeet = kohteet(moottori);
            // Rest stop 5 has a single target, and clicking it shows the best ending.
            assertEquals(1, kuvakkeet.size());
            klikkaa(kuvakkeet.get(0));
            assertTrue(naytetaan(moottori, Tarinapaneeli.LOPPU_LOISTAVA));
        });
    }

    @Test
    public void loppuValitaanRahanMukaan() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            // Boundary checks: 900 gives the poor ending, 901 and 1300 the good one, and 1301 the
            // best. Each assertion's message is the money value, so a failure shows which amount
            // broke.
            int[] rahat = {900, 901, 1300, 1301};
            String[] loput = {Tarinapaneeli.LOPPU_SURKEA, Tarinapaneeli.LOPPU_HYVA,
                              Tarinapaneeli.LOPPU_HYVA, Tarinapaneeli.LOPPU_LOISTAVA};
            for (int i = 0; i < rahat.length; i++) {
                moottori.muutaRahatilannetta(rahat[i] - moottori.annaRahatilanne());
                moottori.loppu();
                assertTrue(rahat[i] + "", naytetaan(moottori, loput[i]));
            }
        });
    }

    @Test
    public void uusiPeliLopunJalkeenAlkaaTaukopaikasta1Marcuksella() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            moottori.lisaaHahmo(new Cruim(moottori));
            // After an ending and a new game, the game is back at rest stop 1 with four targets
            // and only Marcus.
            moottori.loppu();
            uusiPeli(moottori);
            assertEquals(1, moottori.annaKentanNumero());
            assertEquals(4, kohteet(moottori).size());
            assertEquals(1, moottori.annaHahmot().size());
            assertEquals("Marcus", moottori.annaHahmot().get(0).annaNimi());
        });
    }
}
