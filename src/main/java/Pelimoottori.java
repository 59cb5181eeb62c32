import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pelin tila sisältää pelin ikkunan ja hahmojen sekä etenemisen indikoimisen.
 */
public class Pelimoottori implements Serializable {
    
    /**
     * transient: the window is not serialized, so after loading it is null until asetaIkkuna sets
     * it.
     */
    private transient Ikkuna ikkuna;
    private int kentanNumero;
    private int rahat;
    private Taukopaikka viimeisinTaukopaikka;
    private List<Hahmo> hahmot;
    
    /**
     * Alustaa pelin moottorin, ikkunan ja pelaajan hahmot.
     */
    public Pelimoottori() {
        // Alustaa pelin ikkunan
        ikkuna = new Ikkuna(this);
        // Alustaa pelaajan hahmot
        hahmot = new ArrayList<Hahmo>();
        
        Hahmo marcus = new Marcus(this);
        hahmot.add(marcus);
        
        kentanNumero = 0;
        // The same starting values are restored by palautaAlkutilaan.
        rahat = 200;
    }
    
    /**
     * Palauttaa sankareiden listan.
     * 
     * @return lista pelaajan hahmoista
     */
    public List<Hahmo> annaHahmot() {
        return hahmot;
    }
    
    /**
     * Palauttaa listan hahmoista jotka ovat elossa.
     * 
     * @return hahmot jotka ovat elossa.
     */
    public List<Hahmo> annaElavatHahmot() {
        // kuljetaan listan läpi ja lisätään elossa olevat uuteen listaan
        ArrayList<Hahmo> elavatHahmot = new ArrayList<Hahmo>(); 
        for (Hahmo h : annaHahmot()) {
            if (h.onElossa())
                elavatHahmot.add(h);
        }
        return elavatHahmot;
    }
    
    /**
     * Palauttaa pelin ikkunan.
     * 
     * @return ikkuna
     */
    public Ikkuna annaIkkuna() {
        return ikkuna;
    }
    
    /**
     * Palauttaa nykyisen kentän numeron.
     * 
     * @return kentän numero
     */
    public int annaKentanNumero() {
        return kentanNumero;
    }
    
    /**
     * Palauttaa hahmojen omistaman rahan määrän.
     * 
     * @return rahan määrä
     */
    public int annaRahatilanne() {
        return rahat;
    }
    
    /**
     * Muuttaa hahmojen omistaman rahan määrää.
     */
    public void muutaRahatilannetta(int muutos) {
        rahat += muutos;
        // Requires the window to be set. On a loaded engine, asetaIkkuna must come first.
        ikkuna.paivitaRahatilanne();
    }
    
    /**
     * Asettaa ikkunan, jos ei ole tehty aiemmin.
     * 
     * @param ikkuna uusi pelin ikkuna
     * @return true jos asettaminen onnistui, muuten false
     */
    public boolean asetaIkkuna(Ikkuna ikkuna) {
        // Only a null window is replaced, so a window can be attached once.
        if (this.ikkuna == null) {
            this.ikkuna = ikkuna;
            return true;
        }
        return false;
    }
    
    /**
     * Tarkistaa, ovatko kaikki hahmot kuolleet.
     * 
     * @return jos kaikki ovat kuolleet, palauta true
     */
    public boolean kaikkiHahmotKuolleet() {
        // An empty hero list counts as all dead.
        for (Hahmo h : hahmot) {
            if (h.annaElinvoima() > 0)
                return false;
        }
        return true;
    }
    
    /**
     * Lisää hahmon.
     * 
     * @param h lisää annettu hahmo hahmojen listaan
     */
    public void lisaaHahmo(Hahmo h) {
        // A hero that equals one already in the list is ignored and triggers no refresh.
        if (!hahmot.contains(h)) {
            hahmot.add(h);
            ikkuna.paivitaHahmotiedot();
        }
    }
    
    /**
     * Päivittää hahmojen tiedot ikkunaan.
     */
    public void paivitaHahmojenElinvoima() {
        ikkuna.paivitaHahmotiedot();
    }
    
    /**
     * Kutsutaan kun esine löydetään.
     * Vaikutus riippuu esineen tyypistä.
     * 
     * @param e esine, joka annetaan
     */
    public void esineLoydetty(Esine e) {
        int muutos = e.annaVoimakkuus();
        // Only living heroes receive item effects. Dead ones are skipped.
        List<Hahmo> elavatHahmot = annaElavatHahmot();
        
        // An unknown effect type changes nothing, but the top panel is still refreshed.
        switch (e.annaVaikutus()) {
        // vaikutus kohdistuu eläviin hahmoihin
        case Esine.ELINVOIMA_VAIKUTUS:
            for (Hahmo h : elavatHahmot)
                h.muutaElinvoimaa(muutos);
            break;
        case Esine.ALKUELINVOIMA_VAIKUTUS:
            for (Hahmo h : elavatHahmot)
                h.muutaAlkuelinvoimaa(muutos);
            break;
        case Esine.NOPEUS_VAIKUTUS:
            for (Hahmo h : elavatHahmot)
                h.muutaNopeutta(muutos);
            break;
        case Esine.VOIMA_VAIKUTUS:
            for (Hahmo h : elavatHahmot)
                h.muutaVoimaa(muutos);
            break;
        case Esine.PUOLUSTUS_VAIKUTUS:
            for (Hahmo h : elavatHahmot)
                h.muutaPuolustusta(muutos);
            break;
        }
        
        ikkuna.paivitaYlapaneeli();
    }
    
    /**
     * Palauttaa kaikkien hahmojen elinvoiman alkuelinvoiman tasoon.
     */
    public void parannaHahmot() {
        for (Hahmo hahmo : annaHahmot()) {
            // Adding the full starting life always lands on the cap in muutaElinvoimaa, so dead
            // heroes are healed too.
            hahmo.muutaElinvoimaa(hahmo.annaAlkuelinvoima());
        }
        ikkuna.paivitaHahmotiedot();
    }
    
    /**
     * Aloittaa pelin ensimmäisestä taukopaikasta.
     */
    public void aloitaPeli() {
        aloitaTaukopaikka();
    }
    
    /**
     * Lopettaa pelin: palauttaa hahmot ja kentän alkutilaan ja näyttää
     * loppupaneelin.
     */
    public void lopetaPeli() {
        // The state is reset before the end panel is shown.
        palautaAlkutilaan();
        ikkuna.naytaLoppupaneeli(Tarinapaneeli.KUOLEMA);
    }
    
    /**
     * Palauttaa hahmot, kentän ja rahat alkutilaan, jotta uusi peli alkaa
     * Marcuksella taukopaikasta 1.
     */
    private void palautaAlkutilaan() {
        hahmot = new ArrayList<Hahmo>();
        hahmot.add(new Marcus(this));
        kentanNumero = 0;
        rahat = 200;
    }
    
    /**
     * Näyttää rahatilanteen mukaisen lopputarinan.
     */
    public void loppu() {  
        String tarina = Tarinapaneeli.LOPPU_SURKEA;
        // Thresholds are strict and the later check overrides the earlier one. 900 gives the poor
        // ending, 901 the good one, and 1301 the best.
        if (rahat > 900) 
            tarina = Tarinapaneeli.LOPPU_HYVA;
        if (rahat > 1300)
            tarina = Tarinapaneeli.LOPPU_LOISTAVA;
        // Runs after the money has been read, because it sets rahat back to 200.
        palautaAlkutilaan();
        ikkuna.naytaLoppupaneeli(tarina);
    }
    
    /**
     * Aloita putkikenttä.
     */
    public void aloitaPutkikentta() {
        Putkikentta kentta = new Putkikentta(this);
        ikkuna.naytaPelipaneeli(kentta.annaPaneeli());
    }
    
    /**
     * Aloita tappelu.
     */
    public void aloitaTappelu() {
        Tappelu tappelu = new Tappelu(this);
        ikkuna.naytaPelipaneeli(tappelu.annaPaneeli());
    }
    
    /**
     * Siirtyy seuraavaan taukopaikkaan.
     */
    public void aloitaTaukopaikka() {
        // Incremented before the rest stop is built, so the first one gets number 1.
        kentanNumero++;
        Taukopaikka paikka = new Taukopaikka(this, kentanNumero);
        ikkuna.naytaPelipaneeli(paikka.annaPaneeli());
        viimeisinTaukopaikka = paikka;
    }
    
    /**
     * Palaa viimeisimpään taukopaikkaan.
     */
    public void palaaTaukopaikkaan() {
        Taukopaikka paikka = viimeisinTaukopaikka;
        // Requires aloitaTaukopaikka to have run. Before that viimeisinTaukopaikka is null.
        paikka.asetaUusiPaneeli();
        ikkuna.naytaPelipaneeli(paikka.annaPaneeli());
    }
    
    /**
     * Palaa putkikentän tilaan.
     */
    public void palaaPutkikenttaan() {
        // The lookup uses the name returned by Pelipaneeli.toString. The cast assumes this name
        // yields a Putkikenttapaneeli.
        Putkikenttapaneeli paneeli = (Putkikenttapaneeli) ikkuna.naytaPelipaneeli("Putkikenttapaneeli");
        paneeli.annaKentta().annaAjastin().start(); // käynnistetään ajastin uudelleen
    }

}
