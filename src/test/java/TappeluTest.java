/*
 * Tests fights: turn order, skills, escape, victory rewards, poison and health limits. Most tests
 * reach a fight by healing at rest stop 1, spending the money, taking off and placing an enemy on
 * the bat with tappeluun. pelaajanVuoroon then skips ahead to the player's turn before any button
 * is pressed. Enemies are found through their OlentoLabel images, in component order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JComponent;

import org.junit.After;
import org.junit.Test;

/**
 * Tappelu: vuorot, taidot, pako, voitto, myrkky ja elinvoiman rajat.
 */
public class TappeluTest extends Pelaaja {

    @After
    public void lopuksi() throws Exception {
        siivoa();
    }

    /** Parantaa Marcuksen, lähtee lentoon ja kohtaa vihollisen. */
    private static Putkikentta tappeluTaukopaikalta1(Pelimoottori moottori) {
        klikkaa(kohteet(moottori).get(1));
        klikkaa(kohteet(moottori).get(2));
        Putkikentta kentta = lentoon(moottori);
        tappeluun(kentta);
        return kentta;
    }

    /** Valitsee kohteen klikkaamalla sen kuvaa ja lyö sitä. */
    private static void lyo(Pelimoottori moottori, OlentoLabel kohde) {
        klikkaa(kohde);
        paina(moottori, "Lyö");
    }

    private static Hahmo marcus(Pelimoottori moottori) {
        return moottori.annaHahmot().get(0);
    }

    @Test
    public void kohteetonTaitoUseaaVihollistaVastaanPitaaVuoron() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            klikkaa(kohteet(moottori).get(1));
            klikkaa(kohteet(moottori).get(2));
            // The flight after rest stop 2 is expected to bring at least two enemies.
            lennaLoppuun(lentoon(moottori));
            tappeluun(lentoon(moottori));
            assertTrue(viholliset(moottori).size() >= 2);

            pelaajanVuoroon(moottori);
            // Hitting with no target selected shows "Valitse kohde!" and keeps the turn, so
            // "Pakene" stays visible.
            paina(moottori, "Lyö");
            assertTrue(naytetaan(moottori, "Valitse kohde!"));
            assertNotNull(nappi(moottori, "Pakene"));
        });
    }

    @Test
    public void pakoOnnistuuTaiKuluttaaVuoron() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            Putkikentta kentta = tappeluTaukopaikalta1(moottori);
            boolean pakeni = false;
            boolean jai = false;
            // Tries up to 60 times until both outcomes have been seen, healing each round so
            // Marcus survives the enemies' turns.
            for (int i = 0; i < 60 && !(pakeni && jai); i++) {
                moottori.parannaHahmot();
                pelaajanVuoroon(moottori);
                paina(moottori, "Pakene");
                // If the flight panel is not visible, the escape failed and the fight goes on with
                // "Jatka".
                if (etsi(moottori, Putkikenttapaneeli.class).isEmpty()) {
                    assertTrue(naytetaan(moottori, "Pako ei onnistunut!"));
                    assertNotNull(nappi(moottori, "Jatka"));
                    jai = true;
                } else {
                    // A successful escape restarts the flight timer; the test stops it again and
                    // places a new enemy to start the next round.
                    assertTrue(kentta.annaAjastin().isRunning());
                    kentta.annaAjastin().stop();
                    tappeluun(kentta);
                    pakeni = true;
                }
            }
            assertTrue(pakeni && jai);
        });
    }

    @Test
    public void voittoAntaaRahaaJaLopetaPalaaLentoon() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            Putkikentta kentta = tappeluTaukopaikalta1(moottori);
            List<OlentoLabel> viholliset = viholliset(moottori);
            for (OlentoLabel l : viholliset)
                l.annaOlento().muutaElinvoimaa(1 - l.annaOlento().annaElinvoima());

            // Up to 20 rounds until "Lopeta" appears, hitting the first enemy still alive each
            // round.
            for (int i = 0; i < 20 && nappi(moottori, "Lopeta") == null; i++) {
                pelaajanVuoroon(moottori);
                for (OlentoLabel l : viholliset) {
                    if (l.annaOlento().onElossa()) {
                        lyo(moottori, l);
                        break;
                    }
                }
            }
            assertTrue(moottori.annaRahatilanne() >= 90);
            paina(moottori, "Lopeta");
            // "Lopeta" returns to the same flight with its timer running.
            assertEquals(1, etsi(moottori, Putkikenttapaneeli.class).size());
            assertTrue(kentta.annaAjastin().isRunning());
            kentta.annaAjastin().stop();
        });
    }

    @Test
    public void myrkytetynHahmonElinvoimapalkkiPaivittyyVuoronLopussa() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            Hahmo marcus = marcus(moottori);
            tappeluTaukopaikalta1(moottori);
            pelaajanVuoroon(moottori);
            boolean myrkytetty = false;
            // myrkyta returns whether the poisoning took hold, so it is called until it does.
            while (!myrkytetty)
                myrkytetty = marcus.myrkyta();
            int ennen = marcus.annaElinvoima();
            lyo(moottori, viholliset(moottori).get(0));

            assertTrue(marcus.annaElinvoima() < ennen);
            String palkki = null;
            // The bar's tooltip has the form health/90; the last matching component wins, and its
            // value must equal Marcus's health after the turn's poison damage.
            for (JComponent c : etsi(moottori, JComponent.class)) {
                if (c.getToolTipText() != null && c.getToolTipText().endsWith("/90"))
                    palkki = c.getToolTipText();
            }
            assertEquals(marcus.annaElinvoima() + "/90", palkki);
        });
    }

    @Test
    public void tyhjennettyynSelostukseenVoiLisata() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            tappeluTaukopaikalta1(moottori);
            Tappelupaneeli paneeli = etsi(moottori, Tappelupaneeli.class).get(0);
            // Sets the commentary to null, then appends to it; the new text must still be shown.
            paneeli.asetaSelostus(null);
            paneeli.lisaaSelostus("Myrkyn kalvama Marcus");
            assertTrue(naytetaan(moottori, "Myrkyn kalvama Marcus"));
        });
    }

    @Test
    public void vuoronSaaAikaisimmanVuoronOlento() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            tappeluTaukopaikalta1(moottori);
            pelaajanVuoroon(moottori);
            List<OlentoLabel> viholliset = viholliset(moottori);
            for (int i = 0; i < viholliset.size(); i++)
                viholliset.get(i).annaOlento().asetaSeuraavaVuoro(0.01 + 0.1 * i);
            lyo(moottori, viholliset.get(0));

            for (int i = 0; i < viholliset.size(); i++)
                assertEquals(0.1 * i, viholliset.get(i).annaOlento().annaSeuraavaVuoro(), 1e-9);
            assertTrue(marcus(moottori).annaSeuraavaVuoro() > 0);
            assertNotNull(nappi(moottori, "Jatka"));
        });
    }

    @Test
    public void elinvoimaPysyyRajoissaJaHeidinEnintaan40() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            Heidi heidi = new Heidi(moottori);
            moottori.lisaaHahmo(heidi);
            // Healing gives Marcus 90 and Heidi 40.
            moottori.parannaHahmot();
            assertEquals(90, marcus(moottori).annaElinvoima());
            assertEquals(40, heidi.annaElinvoima());

            Olento vihollinen = Olento.luoVihollinen(1);
            // Health is clamped: +1000 stops at the starting health, and −1000 stops at 0, which
            // counts as dead.
            vihollinen.muutaElinvoimaa(1000);
            assertEquals(vihollinen.annaAlkuelinvoima(), vihollinen.annaElinvoima());
            vihollinen.muutaElinvoimaa(-1000);
            assertEquals(0, vihollinen.annaElinvoima());
            assertFalse(vihollinen.onElossa());
        });
    }
}
