/*
 * Exercises flight in the pipe field through the inherited Pelaaja helpers, with every test body
 * run on the Swing event thread. Each test starts a game, clicks rest-stop target 2 and then the
 * last target to take off. It then gets the field with its timer stopped and advances it one
 * siirraPelaajaa step at a time. The @After method closes all windows and deletes the save file,
 * so tests do not affect each other.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.After;
import org.junit.Test;

/**
 * Lento putkikentässä: törmäykset, hedelmät, viholliset ja kentän reunat.
 */
public class LentoTest extends Pelaaja {

    @After
    public void lopuksi() throws Exception {
        siivoa();
    }

    @Test
    public void hedelmaTormaysJaVihollinenLennossa() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            Hahmo marcus = moottori.annaHahmot().get(0);
            // The extra Cruim loses 1000 health before flight, so the fruit's effect can be
            // checked on a companion that is down.
            Cruim kuollut = new Cruim(moottori);
            moottori.lisaaHahmo(kuollut);
            kuollut.muutaElinvoimaa(-1000);
            klikkaa(kohteet(moottori).get(2));
            Putkikentta kentta = lentoon(moottori);

            Esine esine = new Esine(Esine.VOIMA_VAIKUTUS, 2, "Kumkvatti", "esine_4heikko.gif");
            // The item is 5 pixels ahead of the bat at the same height, so a single step reaches
            // it and the field's item map must be empty afterwards.
            kentta.annaEsineet().put(esine, new Point(kentta.annaPelaajax() + 5, kentta.annaPelaajay()));
            kentta.siirraPelaajaa();
            assertTrue(kentta.annaEsineet().isEmpty());
            assertEquals(62, marcus.annaVoima());
            assertEquals(50, kuollut.annaVoima());

            int elinvoima = marcus.annaElinvoima();
            // Steps without steering until Marcus's health changes; the 200-step cap stops the
            // loop instead of hanging if no hit ever happens.
            for (int i = 0; i < 200 && marcus.annaElinvoima() == elinvoima; i++)
                kentta.siirraPelaajaa();
            assertTrue(marcus.annaElinvoima() < elinvoima);

            kentta.muutaMenosuunta(true);
            tappeluun(kentta);
            assertEquals(1, etsi(moottori, Tappelupaneeli.class).size());
            // Once the fight panel opens, the flight timer must not be running.
            assertFalse(kentta.annaAjastin().isRunning());
        });
    }

    @Test
    public void kattoJaLattiaKentanLopunJalkeen() throws Exception {
        pelaa(() -> {
            Pelimoottori moottori = aloita();
            klikkaa(kohteet(moottori).get(2));
            Putkikentta kentta = lentoon(moottori);
            int loppu = kentta.annaKentanPituus();
            // The ceiling and floor are probed just before the field's length, at the length, and
            // 450 past it, where the ceiling is expected to be 0 and the floor 1000.
            assertTrue(kentta.annaKatto(loppu - 1) < kentta.annaLattia(loppu - 1));
            assertEquals(0, kentta.annaKatto(loppu));
            assertEquals(1000, kentta.annaLattia(loppu + 450));
        });
    }
}
