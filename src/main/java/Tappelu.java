/*
 * Runs one fight between the engine's player characters and a newly generated group of opponents,
 * ordering turns by each creature's next-turn value. Every participant first gets a turn value;
 * siirraAikaaSeuraavaanVuoroon then picks the turn holder and passes its time to all living
 * participants. The panel's buttons drive the loop: seuraavaVuoro starts the current turn, and
 * lopetaVuoro applies poison, reschedules the actor and picks the next one. Both check for a lost
 * game or a won fight before anything else.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Tappelu {
    private Tappelupaneeli paneeli;
    private List<Olento> vastustajat;
    private List<Olento> hahmot;
    private Olento vuorollinenOlento;

    private Pelimoottori moottori;
    private static final Random rand = new Random();

    public Tappelu(Pelimoottori moottori) {
        this.moottori = moottori;
        this.vastustajat = luoVastustajat();
        this.hahmot = new ArrayList<Olento>();
        this.hahmot.addAll(annaMoottori().annaHahmot());

        // Jokainen osanottaja saa ensimmäisen vuoronsa
        List<Olento> osanottajat = annaOsanottajat();
        for (Olento o : osanottajat) {
            asetaUusiVuoro(o);
        }
        // The first turn holder is chosen before the panel is built, so it is ready when the
        // continue button first appears.
        siirraAikaaSeuraavaanVuoroon();

        paneeli = new Tappelupaneeli(this);
        paneeli.asetaSelostus("Taistelu alkaa!");
        paneeli.naytaJatkaNappi();
    }

    /*
     * Vastustajia on kentän numeron verran, joskus yksi enemmän,
     * kuitenkin enintään neljä.
     */
    private ArrayList<Olento> luoVastustajat() {
        ArrayList<Olento> lista = new ArrayList<Olento>();

        int kentta = annaMoottori().annaKentanNumero();
        // Example: field 2 gives two opponents, or three with a one-in-four chance; field 4 gives
        // four either way because of the cap.
        int lukumaara = kentta;
        if (rand.nextInt(4) == 0) {
            lukumaara++;
        }
        if (lukumaara > 4) {
            lukumaara = 4;
        }
        for (int i = 0; i < lukumaara; i++) {
            lista.add(Olento.luoVihollinen(kentta));
        }
        return lista;
    }

    public Tappelupaneeli annaPaneeli() {
        return paneeli;
    }

    public List<Olento> annaVastustajat() {
        return vastustajat;
    }

    public List<Olento> annaHahmot() {
        return hahmot;
    }

    /**
     * Builds a fresh list on each call, living opponents first, then living characters, so dead
     * creatures drop out of turn order.
     */
    public List<Olento> annaOsanottajat() {
        List<Olento> osanottajat = new ArrayList<Olento>();
        for (Olento o : annaVastustajat()) {
            if (o.onElossa()) {
                osanottajat.add(o);
            }
        }
        for (Olento o : annaHahmot()) {
            if (o.onElossa()) {
                osanottajat.add(o);
            }
        }
        return osanottajat;
    }

    /*
     * Kertoo, kenen vuoro on.
     */
    public Olento annaVuorollinenOlento() {
        return vuorollinenOlento;
    }

    public Olento annaValittuOlento() {
        if (paneeli.annaValittuKuva() == null) {
            return null;
        }

        return paneeli.annaValittuKuva().annaOlento();
    }

    public Pelimoottori annaMoottori() {
        return moottori;
    }

    public void poistaTappelunVaikutukset() {
        for (Olento o : annaHahmot()) {
            o.poistaTappelunVaikutukset();
        }
    }

    public void koitaPaeta() {
        // One-in-two chance; a successful escape removes fight effects from the characters before
        // leaving.
        if (rand.nextInt(2) == 0) {
            poistaTappelunVaikutukset();
            annaMoottori().palaaPutkikenttaan();
        } else {
            paneeli.asetaSelostus("Pako ei onnistunut!");
            // Epäonnistunut pako kuluttaa vuoron
            lopetaVuoro();
        }
    }

    public void tappeluVoitettu() {
        poistaTappelunVaikutukset();

        Esine esine = Esine.luoHarvinainenEsine();
        // With n opponents the reward is 90n plus a random 0 to 15n-1; three opponents give 270 to
        // 314 money.
        int rahapalkinto = vastustajat.size() * 90
                + rand.nextInt(vastustajat.size() * 15);
        annaMoottori().esineLoydetty(esine);
        annaMoottori().muutaRahatilannetta(rahapalkinto);
        moottori.annaIkkuna().paivitaRahatilanne();

        paneeli.asetaSelostus("Voitto kotiin!<br>"
                + "Palkkioksi universumi antaa seuraavat lahjat:<br>"
                + esine.annaNimi() + " (" + esine.annaVaikutuksenKuvaus() + ")<br>"
                + "ja " + rahapalkinto + " rahaa.", esine.annaKuva());
        paneeli.naytaLopetusNappi();
    }

    public boolean pelaajanHahmojaElossa() {
        return !annaMoottori().kaikkiHahmotKuolleet();
    }

    public boolean vihollisiaElossa() {
        for (Olento o : vastustajat) {
            if (o.onElossa()) {
                return true;
            }
        }
        return false;
    }

    public void asetaUusiVuoro(Olento o) {
        if (o == null) {
            return;
        }

        o.asetaSeuraavaVuoro(o.annaUusiVuoro());
    }

    public void siirraAikaaSeuraavaanVuoroon() {
        List<Olento> osanottajat = annaOsanottajat();

        // Uses Olento's natural ordering reversed, and the first creature after sorting takes the
        // turn; its next-turn value is the time passed to every participant, the new holder
        // included.
        Collections.sort(osanottajat, Collections.reverseOrder());
        Olento seuraava = osanottajat.get(0);
        vuorollinenOlento = seuraava;

        double kulunutAika = seuraava.annaSeuraavaVuoro();

        for (Olento o : osanottajat) {
            o.siirraVuoroa(kulunutAika);
        }
    }

    public void seuraavaVuoro() {
        // Loss is checked before victory, so if both sides are down at once the game ends.
        if (!pelaajanHahmojaElossa()) {
            annaMoottori().lopetaPeli();
            return;
        }
        if (!vihollisiaElossa()) {
            tappeluVoitettu();
            return;
        }
        Olento seuraava = vuorollinenOlento;

        if (!seuraava.onElossa()) {
            siirraAikaaSeuraavaanVuoroon();
        }

        // A character only gets its skill menu here, and its turn ends through a skill or escape
        // button; an opponent plays immediately and the panel then waits for continue.
        if (seuraava instanceof Hahmo) {
            Hahmo h = (Hahmo) seuraava;
            paneeli.pelaajanVuoro(h);
        } else {
            String selostus;
            try {
                selostus = seuraava.pelaaVuoro(this);
            } catch (PuuttuvaKohdePoikkeus p) {
                // A missing target is shown as a serious error and the turn is left unfinished.
                Exception ex = new Exception("Puuttuva kohde.");
                annaMoottori().annaIkkuna().naytaVakavaVirheIlmoitus(ex);
                return;
            }
            paneeli.asetaSelostus(selostus);
            annaMoottori().paivitaHahmojenElinvoima();
            paneeli.naytaJatkaNappi();
        }
    }

    /*
     * Laskee myrkyn aiheuttaman elinvoiman menetyksen ja asettaa uuden vuoron.
     */
    public void lopetaVuoro() {
        // The fight may already be decided, in which case poison and rescheduling are skipped.
        if (!pelaajanHahmojaElossa()) {
            annaMoottori().lopetaPeli();
            return;
        }
        if (!vihollisiaElossa()) {
            tappeluVoitettu();
            return;
        }
        Olento vuorollinen = annaVuorollinenOlento();
        if (vuorollinen.onMyrkytetty()) {
            // Poison costs a fixed 4.0 per ended turn; the returned amount is what gets reported.
            int vahinko = vuorollinen.otaVahinkoa(4.0);
            paneeli.lisaaSelostus("<br><br>Myrkyn kalvama " + vuorollinen.annaNimi()
                    + " menetti " + vahinko + " pistettä elinvoimaa.");
        }

        // The actor is rescheduled first so the next pick sees its new turn value.
        asetaUusiVuoro(vuorollinen);
        siirraAikaaSeuraavaanVuoroon();
        paneeli.paivitaOlentoKuvaus();

        paneeli.naytaJatkaNappi();
    }

}
