/*
 * Models a fruit item that raises one character stat, described by an effect code from 0 to 4 and
 * a strength. The factory luoEsine rolls the effect and the strength, then builds the name from
 * NIMET and the image file name from both values. luoHarvinainenEsine starts from such a roll,
 * then forces a non-health effect and a higher strength, and rebuilds the name and image to match.
 * The text helpers turn the code and strength into a label such as "Nopeus +2".
 */
import java.io.Serializable;
import java.util.Random;

import javax.swing.ImageIcon;

/**
 * Hahmon ominaisuuksia korottavia esineitä
 */
public class Esine implements Serializable
{
    /**
     * Effect codes index NIMET directly and, plus one, name the image file, so their order must
     * stay in step with NIMET.
     */
    public static final int ELINVOIMA_VAIKUTUS = 0;
    public static final int ALKUELINVOIMA_VAIKUTUS = 1;    
    public static final int NOPEUS_VAIKUTUS = 2;
    public static final int VOIMA_VAIKUTUS = 3;
    public static final int PUOLUSTUS_VAIKUTUS = 4;
    
    /**
     * Indexed by effect code, so entry i is the name for effect i.
     */
    private static final String[] NIMET = {"Mandariini",
                                            "Limetti",
                                            "Kiivi",
                                            "Kumkvatti",
                                            "Karambola"};
    
    private int vaikutus;
    private int voimakkuus;
    private String nimi;
    private ImageIcon kuva;
    private static final Random rand = new Random();
    
    public Esine(int vaikutus, int voimakkuus, String nimi,
                 String kuvanNimi)
    {
        this.vaikutus = vaikutus;
        this.voimakkuus = voimakkuus;
        this.nimi = nimi;
        this.kuva = new ImageIcon(kuvanNimi);
    }   
    
    /**
     * Luo esineen arpomalla sen ominaisuuden ja voimakkuuden, joiden
     * perusteella määräytyvät nimi ja kuva
     */
    public static Esine luoEsine()
    {
        // The effect is health (0) unless a 1-in-6 roll succeeds; then codes 1 to 4 are drawn
        // evenly, giving each of them a chance of 1/24.
        int vaikutus = ELINVOIMA_VAIKUTUS;
        if (rand.nextInt(6) == 0)
        {
            vaikutus = rand.nextInt(4) + 1;
        }
        
        // The strength is 2 with chance 1/4; otherwise a 1-in-8 roll gives 3 or 4 (3/32 in total,
        // split evenly); the remaining 21/32 stays at 1.
        int voimakkuus = 1;
        if (rand.nextInt(4) == 0)
        {
            voimakkuus = 2;
        }
        
        else if (rand.nextInt(8) == 0) 
        {
            voimakkuus = rand.nextInt(2) + 3;
        }
        
        String nimi = NIMET[vaikutus];
        
        String kuvanNimenPaate = "heikko.gif";
        
        // Strengths 3 and 4 use the "vahva" image and strengths 1 and 2 use the "heikko" image.
        if (voimakkuus > 2)
        {
            kuvanNimenPaate = "vahva.gif";
        }
        
        // For example, effect 2 with strength 3 gives "esine_3vahva.gif".
        String kuvanNimi = "esine_" + (vaikutus + 1) + kuvanNimenPaate;
        
        return new Esine(vaikutus, voimakkuus, nimi, kuvanNimi);
    }
    
    public static Esine luoHarvinainenEsine()
    {
        Esine esine = luoEsine();
        // Only codes 1 to 4 are possible here, never health. The strength goes up by one with a
        // cap at 4: 1 becomes 2, 3 becomes 4, and 4 stays 4. The name and image must be rebuilt
        // because the ones luoEsine set follow the old values.
        esine.vaikutus = rand.nextInt(4) + 1;
        if (esine.voimakkuus < 4)
        {
            esine.voimakkuus += 1;
        }
        esine.nimi = NIMET[esine.vaikutus];
        
        String kuvanNimenPaate = "heikko.gif";
        if (esine.voimakkuus > 2)
        {
            kuvanNimenPaate = "vahva.gif";
        }
                
        String kuvanNimi = "esine_" + (esine.vaikutus + 1) + kuvanNimenPaate;
        esine.kuva = new ImageIcon(kuvanNimi);
        
        return esine;
    }
    
    
    public int annaVaikutus()
    {
        return this.vaikutus;
    }
    
    /**
     * Palauttaa lukuna tallennettua vaikutusta kuvaavan tekstin
     */
    public String annaVaikutusTekstina()
    {
        switch (annaVaikutus())
        {
            case ELINVOIMA_VAIKUTUS:
                return "Elinvoima";
                
            case ALKUELINVOIMA_VAIKUTUS:
                return "Terveys";
                
            case NOPEUS_VAIKUTUS:
                return "Nopeus";
                
            case VOIMA_VAIKUTUS:
                return "Voima";
                
            case PUOLUSTUS_VAIKUTUS:
                return "Puolustus";
                
            default:
                // Only reached for codes outside 0 to 4, which the factories never produce but the
                // public constructor accepts. The caller then gets a label starting with "null".
                return null;
        }
    }
    
    public int annaVoimakkuus()
    {
        return this.voimakkuus;
    }
    
    public String annaNimi()
    {
        return this.nimi;
    }
    
    public ImageIcon annaKuva()
    {
        return this.kuva;
    }
    
    /**
     * Palauttaa kuvauksen esineen vaikutuksesta, esimerkiksi "Nopeus +2"
     */
    public String annaVaikutuksenKuvaus()
    {
        String muutos = " " + annaVoimakkuus();
        // Zero and positive strengths get an explicit plus sign; a negative value already carries
        // its minus. For example, effect 3 with strength 2 gives "Voima +2".
        if (annaVoimakkuus() >= 0)
        {
            muutos = " +" + annaVoimakkuus();
        }
        String vaikutus = annaVaikutusTekstina();
        return vaikutus + muutos;
    }
}
