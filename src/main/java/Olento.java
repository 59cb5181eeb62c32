import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.ImageIcon;

/**
 * Hahmon tai vihollisen luonti.
 */
public class Olento implements Comparable<Olento>, Serializable {

    private String nimi;
    private String genetiivi;
    private ImageIcon kuva;
    private int elinvoima;
    private int alkuelinvoima;
    private int nopeus;
    private int voima;
    private int puolustus;
    private int nopeusvaikutus;
    private int voimavaikutus;
    private int puolustusvaikutus;
    private double seuraavaVuoro;
    private boolean myrkytetty;
    protected Taito[] taidot;

    // kaikkien olentojen yhteinen satunnaislukugeneraattori
    private static final Random rand = new Random();

    /**
     * Luo olennon.
     */
    public Olento() {
        // Default creature with 50 life, speed 40, strength 15 and defence 20. Its genitive is
        // given explicitly because the name plus "n" would not match it.
        this("Samettimato", "olento_1.png", 50, 40, 15, 20,
                new Taito[] { new Myrkyta() }, "Samettimadon");
    }

    /**
     * Luo olennon.
     * 
     * @param nimi      olennon nimi
     * @param kuva      kuvatiedoston nimi
     * @param alkuelinvoima olennon alkuperäiset elinvoimapisteet
     * @param nopeus    olennon nopeus ilman vaikutuksia
     * @param voima     olennon voimapisteet ilman vaikutuksia
     * @param puolustus olennon puolustuspisteet ilman vaikutuksia
     */
    public Olento(String nimi, String kuva, int alkuelinvoima, int nopeus, int voima,
            int puolustus) {
        // Without a skill list the creature gets only Lyo.
        this(nimi, kuva, alkuelinvoima, nopeus, voima, puolustus, new Taito[] { new Lyo() });
    }

    /**
     * Luo olennon.
     * 
     * @param nimi      olennon nimi
     * @param kuva      kuvatiedoston nimi
     * @param alkuelinvoima olennon alkuperäiset elinvoimapisteet
     * @param nopeus    olennon nopeus ilman vaikutuksia
     * @param voima     olennon voimapisteet ilman vaikutuksia
     * @param puolustus olennon puolustuspisteet ilman vaikutuksia
     * @param taidot    taitojen lista
     */
    public Olento(String nimi, String kuva, int alkuelinvoima, int nopeus, int voima,
            int puolustus, Taito[] taidot) {
        // The array is stored as passed, so the caller and this creature share it.
        this.taidot = taidot;
        this.nimi = nimi;
        // The default genitive just appends "n". The eight-argument constructor overwrites it
        // afterwards.
        this.genetiivi = nimi + "n";
        this.kuva = new ImageIcon(kuva);
        this.alkuelinvoima = alkuelinvoima;
        this.elinvoima = alkuelinvoima;
        this.nopeus = nopeus;
        this.voima = voima;
        this.puolustus = puolustus;
        this.voimavaikutus = 0;
        this.nopeusvaikutus = 0;
        this.puolustusvaikutus = 0;
        // -1 marks a turn time that has not been set yet.
        this.seuraavaVuoro = -1; // vuoroa ei ole vielä asetettu
        this.myrkytetty = false;
    }

    /**
     * Luo olennon.
     * 
     * @param nimi      olennon nimi
     * @param kuva      kuvatiedoston nimi
     * @param alkuelinvoima olennon alkuperäiset elinvoimapisteet
     * @param nopeus    olennon nopeus ilman vaikutuksia
     * @param voima     olennon voimapisteet ilman vaikutuksia
     * @param puolustus olennon puolustuspisteet ilman vaikutuksia
     * @param taidot    taitojen lista
     * @param genetiivi olennon nimen genetiivimuoto
     */
    public Olento(String nimi, String kuva, int alkuelinvoima, int nopeus, int voima,
            int puolustus, Taito[] taidot, String genetiivi) {
        this(nimi, kuva, alkuelinvoima, nopeus, voima, puolustus, taidot);
        this.genetiivi = genetiivi;
    }

    /**
     * Palauttaa olennon nimen.
     * 
     * @return nimi
     */
    public String annaNimi() {
        return nimi;
    }

    /**
     * Palauttaa olennon genetiivimuodon nimestä.
     * 
     * @return nimen genetiivimuoto
     */
    public String genetiivi() {
        return genetiivi;
    }

    /**
     * Palauttaa olennon kuvan.
     * 
     * @return kuva
     */
    public ImageIcon annaKuva() {
        return kuva;
    }

    /**
     * Palauttaa tiedon siitä, onko olento elossa.
     * 
     * @return jos kuollut, palauttaa false
     */
    public boolean onElossa() {
        // Zero life counts as dead, and muutaElinvoimaa never lets life drop below zero.
        if (elinvoima > 0)
            return true;
        return false;
    }

    /**
     * Palauttaa tämän hetken elinvoiman.
     * 
     * @return tämän hetken elinvoima
     */
    public int annaElinvoima() {
        return elinvoima;
    }

    /**
     * Muuttaa elinvoimaa.
     * 
     * @param muutos muuttaa elinvoimaa positiiviseksi tai negatiiviseksi
     */
    public void muutaElinvoimaa(int muutos) {
        // Keeps life within 0..alkuelinvoima. Example: at 30 of 50, +40 gives 50 and -45 gives 0.
        if (elinvoima + muutos > annaAlkuelinvoima()) // estetään liikakasvaminen
            elinvoima = annaAlkuelinvoima();
        else if (elinvoima + muutos < 0) // ja negatiivinen
            elinvoima = 0;
        else
            elinvoima += muutos;
    }

    /**
     * Palauttaa olennon alkuperäisen elinvoiman.
     * 
     * @return alkuperäinen elinvoima, kun ei ole vaikutuksia
     */
    public int annaAlkuelinvoima() {
        return alkuelinvoima;
    }

    /**
     * Palauttaa olennon alkuperäisen nopeuden.
     * 
     * @return alkuperäinen nopeus, kun ei ole vaikutuksia
     */
    public int annaNopeus() {
        return nopeus;
    }

    /**
     * Palauttaa olennon alkuperäisen voiman.
     * 
     * @return alkuperäinen voima, kun ei ole vaikutuksia
     */
    public int annaVoima() {
        return voima;
    }

    /**
     * Palauttaa olennon alkuperäisen puolustuksen.
     * 
     * @return alkuperäinen puolustus, kun ei ole vaikutuksia
     */
    public int annaPuolustus() {
        return puolustus;
    }

    /**
     * Palauttaa olennon käytössä olevat taidot.
     * 
     * @return taidot-taulukko
     */
    public Taito[] annaTaidot() {
        return taidot;
    }

    /**
     * Palauttaa olennolla tällä hetkellä olevien nopeusvaikutusten määrän.
     * 
     * @return vaikutusten määrä
     */
    public int annaNopeusvaikutus() {
        return nopeusvaikutus;
    }

    /**
     * Palauttaa olennolla tällä hetkellä olevien voimavaikutusten määrän.
     * 
     * @return vaikutusten määrä
     */
    public int annaVoimavaikutus() {
        return voimavaikutus;
    }

    /**
     * Palauttaa olennolla tällä hetkellä olevien puolustusvaikutusten määrän.
     * 
     * @return vaikutusten määrä
     */
    public int annaPuolustusvaikutus() {
        return puolustusvaikutus;
    }

    /**
     * Palauttaa, onko olento myrkytetty.
     * 
     * @return true jos on, muuten false
     */
    public boolean onMyrkytetty() {
        return myrkytetty;
    }

    /**
     * Muuttaa nopeusvaikutusta.
     * 
     * @param muutos muuttaa nopeusvaikutuksen määrää
     */
    public void muutaNopeusvaikutusta(int muutos) {
        // Effects are plain counters added to the base values. They have no cap, and
        // poistaTappelunVaikutukset resets them to zero.
        nopeusvaikutus += muutos;
    }

    /**
     * Muuttaa voimavaikutusta.
     * 
     * @param muutos muuttaa voimavaikutuksen määrää
     */
    public void muutaVoimavaikutusta(int muutos) {
        voimavaikutus += muutos;
    }

    /**
     * Muuttaa puolustusvaikutusta.
     * 
     * @param muutos muuttaa puolustusvaikutuksen määrää
     */
    public void muutaPuolustusvaikutusta(int muutos) {
        puolustusvaikutus += muutos;
    }

    /**
     * Palauttaa ajan, jolloin olento on seuraavan kerran vuorossa.
     * 
     * @return seuraavaVuoro, joka voi olla vaikka 9.29, 8.93...
     */
    public double annaSeuraavaVuoro() {
        return seuraavaVuoro;
    }

    /**
     * Palauttaa sen monesko vuoro olennolla on vuorossa, mutta välttää esim.
     * 9.2900000000003 ja palauttaa luvun kahden desimaalin tarkkuudella.
     * 
     * @return seuraavaVuoro, joka voi olla esim. 9.29, 8.93...
     */
    public double annaPyoristettySeuraavaVuoro() {
        // Example: 9.2900000000003 * 100 rounds to 929, and 929 / 100 gives 9.29.
        return Math.round(annaSeuraavaVuoro() * 100d) / 100d;
    }

    /**
     * Yritä myrkyttää olento.
     * 
     * @return jos onnistui, palauttaa true, muuten false
     */
    public boolean myrkyta() {
        // A creature that is already poisoned can be poisoned again. The flag just stays true.
        if (rand.nextInt(3) == 0) {
            // 1/3 todennäköisyydellä epäonnistuu
            return false;
        } else {
            myrkytetty = true;
            return true;
        }
    }

    /**
     * Muuttaa hahmon alkuperäistä elinvoimaa pysyvästi.
     * 
     * @param muutos muutoksen määrä, voi olla myös negatiivinen
     */
    public void muutaAlkuelinvoimaa(int muutos) {
        alkuelinvoima += muutos;
        // Capped only from above at 100, with no lower bound. The current life is not lowered
        // here.
        if (alkuelinvoima > 100)
            alkuelinvoima = 100;
    }

    /**
     * Muuttaa hahmon alkuperäistä nopeutta pysyvästi.
     * 
     * @param muutos muutoksen määrä, voi olla myös negatiivinen
     */
    public void muutaNopeutta(int muutos) {
        nopeus += muutos;
        // Capped only from above, like the other permanent changes.
        if (nopeus > 100)
            nopeus = 100; // liika kasvaminen estetään
    }

    /**
     * Muuttaa hahmon alkuperäistä puolustusta pysyvästi.
     * 
     * @param muutos muutoksen määrä, voi olla myös negatiivinen
     */
    public void muutaPuolustusta(int muutos) {
        puolustus += muutos;
        if (puolustus > 100)
            puolustus = 100;
    }

    /**
     * Muuttaa hahmon alkuperäistä voimaa pysyvästi.
     * 
     * @param muutos muutoksen määrä, voi olla myös negatiivinen
     */
    public void muutaVoimaa(int muutos) {
        voima += muutos;
        if (voima > 100)
            voima = 100;
    }

    /**
     * Poistaa tappelun jälkeen kaikki eri tilavaikutukset.
     */
    public void poistaTappelunVaikutukset() {
        // Only temporary combat effects are cleared. Life and base stats stay as they are.
        myrkytetty = false;
        nopeusvaikutus = 0;
        voimavaikutus = 0;
        puolustusvaikutus = 0;
    }

    /**
     * Laskee uuden vuoron hahmon nopeuden ja sattuman huomioiden.
     */
    public double annaUusiVuoro() {
        // Higher speed gives a shorter wait. Speed 60 gives 0.4 plus a random value in [0, 1), so
        // 0.4..1.4. If effects push speed above 100, the constant turns negative and so can the
        // result.
        double nopeus = this.nopeus + nopeusvaikutus;
        double vakio = (100d - nopeus) / 100d;
        double sattuma = rand.nextDouble();
        double uusiVuoro = vakio + sattuma;
        return uusiVuoro;
    }

    /**
     * Asettaa ajan, jolloin hahmo on uudestaan vuorossa.
     * 
     * @param seuraavaVuoro joka voi olla vaikka 9.29, 8.93...
     */
    public void asetaSeuraavaVuoro(double seuraavaVuoro) {
        this.seuraavaVuoro = seuraavaVuoro;
    }

    /**
     * Supistaa olennon seuraavaa vuoroa kulunutta aikaa vastaavasti.
     * 
     * @param kulunutAika kulunut aika
     */
    public void siirraVuoroa(double kulunutAika) {
        // Counts the remaining wait down by the elapsed time.
        seuraavaVuoro -= kulunutAika;
    }

    /**
     * Ottaa vastaan vahingon ja vähentää sitä puolustuksella.
     * 
     * @param raaka vahingon määrä raakana lukuna ennen puolustuksen vaikutusta,
     *              puolustus on satunnaisesti nykyisestä puolustuksesta
     * @return todellinen otettu vahinko puolustuksen vaikutuksen jälkeen
     */
    public int otaVahinkoa(double raaka) {
        // satunnaisluku puolustuksen 0 - nykyinen puol. välillä
        int nykyPuolustus = puolustus + puolustusvaikutus;
        // nextInt(n + 1) returns 0..n, so the defence used is uniform between 0 and the current
        // defence. nextInt throws IllegalArgumentException if the current defence is -1 or lower.
        int kaytettyPuolustus = nykyPuolustus - rand.nextInt(nykyPuolustus + 1);
        // Defence works as a percentage of the raw damage. Example: defence 30 and raw 20 give a
        // reduction of 6 and damage of 14. The cast truncates, so raw 10 with defence 25 gives
        // 7.5, which becomes 7. Defence above 100 gives negative damage, which heals up to the
        // starting life.
        double puolustusvahennys = kaytettyPuolustus * raaka / 100d;
        int todellinenVahinko = (int) (raaka - puolustusvahennys);
        muutaElinvoimaa(-todellinenVahinko);
        return todellinenVahinko;
    }
    
    /**
     * Antaa olennolle vuoron.
     * 
     * @param tappelu käynnissä oleva tappelu
     * @return toiminnan kuvaus
     * @throws PuuttuvaKohdePoikkeus jos taidolle ei löydy kohdetta
     */
    public String pelaaVuoro(Tappelu tappelu) throws PuuttuvaKohdePoikkeus {
        // haetaan elossa olevat hahmot
        List<Olento> hahmot = new ArrayList<Olento>();
        for (Olento o : tappelu.annaHahmot()) {
            if (o.onElossa())
                hahmot.add(o);
        }
        // valitaan uhriksi satunnaisesti jokin elossa oleva hahmo
        int arpa = rand.nextInt(hahmot.size());
        // The random index above throws IllegalArgumentException when no hero is alive. Call this
        // only while at least one hero lives.
        Olento uhri = hahmot.get(arpa);
        
        // satunnaisuutta: muuta kuin ensimmäistä taitoa käytetään korkeintaan kolmasosan vuoroista
        Taito taito = taidot[0];
        // On a one-in-three roll any skill is drawn, the first one included. With two skills, the
        // second is used on 1/6 of turns.
        if (taidot.length > 1) {
            if ((rand.nextInt(3)) == 0) {
                int i = rand.nextInt(taidot.length);
                taito = taidot[i];
            }
        }
        
        // The victim is always a living hero. PuuttuvaKohdePoikkeus from the skill passes on to
        // the caller.
        String kuvaus = taito.toimi(tappelu, this, uhri);
        return kuvaus;
    }

    /**
     * Vertaa olentojen seuraavia vuoroja.
     * 
     * @return 1 jos tämän olennon seuraava vuoro on aiemmin, 0 jos vuorot ovat
     *         samat (esim. sama olento), muuten -1
     */
    @Override
    public int compareTo(Olento o) {
        // The order is reversed: an earlier turn compares as greater, so an ascending sort puts
        // the latest turn first. Doubles are compared exactly, so 0 comes only from identical
        // values.
        if (annaSeuraavaVuoro() < o.annaSeuraavaVuoro()) // this on aikaisemmin
            return 1;
        if (annaSeuraavaVuoro() == o.annaSeuraavaVuoro()) // sama vuoro
            return 0;
        return -1;
    }
    
    /**
     * Luo tason perusteella satunnaisen vihollisen.
     * 
     * @param taso taso, mitä korkeampi sitä vahvempi vihollinen
     * @return uusi vihollinen
     */
    public static Olento luoVihollinen(int taso) {
        // mitä korkeampi taso, sitä todennäköisemmin vahvemman vihollisen luominen
        int numero = taso + rand.nextInt(3);
        
        // numero runs from taso to taso + 2. Example: level 1 gives 1..3 and level 4 gives 4..6.
        String kuva = "olento_" + numero + ".png";
        
        String nimi;
        String genetiivi;
        int alkuelinvoima;
        int nopeus;
        int voima;
        int puolustus;
        Taito[] taidot;
        
        // default covers 6 and every value outside 1..5. It also overrides kuva, so every such
        // number uses olento_6.png.
        switch(numero) {
        case 1:
            nimi = "Yöperhonen";
            genetiivi = "Yöperhosen";
            alkuelinvoima = 40;
            nopeus = 70;
            voima = 35;
            puolustus = 30;
            taidot = new Taito[] { new Lyo() };
            break;
        case 2:
            nimi = "Samettimato";
            genetiivi = "Samettimadon";
            alkuelinvoima = 45;
            nopeus = 35;
            voima = 15;
            puolustus = 20;
            taidot = new Taito[] { new Myrkyta(), new Lyo() };
            break;
        case 3:
            nimi = "Yöperhonen";
            genetiivi = "Yöperhosen";
            alkuelinvoima = 50;
            nopeus = 60;
            voima = 40;
            puolustus = 35;
            taidot = new Taito[] { new Lyo(), new Hypnotisoi() };
            break;
        case 4:
            nimi = "Tulipallo";
            genetiivi = "Tulipallon";
            alkuelinvoima = 60;
            nopeus = 60;
            voima = 70;
            puolustus = 60;
            taidot = new Taito[] { new Roihahda(), new Lyo() };
            break;
        case 5:
            nimi = "Sähkönsiemen";
            genetiivi = "Sähkönsiemenen";
            alkuelinvoima = 60;
            nopeus = 90;
            voima = 60;
            puolustus = 50;
            taidot = new Taito[] { new Kangista(), new Roihahda() };
            break;
        default:
            kuva = "olento_6.png";
            nimi = "Agama";
            genetiivi = "Agaman";
            alkuelinvoima = 70;
            nopeus = 75;
            voima = 80;
            puolustus = 55;
            taidot = new Taito[] { new Lyo(), new Myrkyta() };
            break;
        }
        
        Olento vihollinen = new Olento(nimi, kuva, alkuelinvoima, nopeus, voima,
                puolustus, taidot, genetiivi);
        return vihollinen;
    }

}
