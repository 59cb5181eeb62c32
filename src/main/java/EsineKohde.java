/**
 * A rest-stop entry holding one found fruit. Its text shows the lowercased name and effect
 * description, and after esineKaytetty, annaEsine returns null.
 */
public class EsineKohde extends TaukopaikkaKohde
{
    private Esine esine;
    
    public EsineKohde(Esine esine)
    {
        super("Löysit hedelmän: " + esine.annaNimi().toLowerCase() + " ("
               + esine.annaVaikutuksenKuvaus() + ")");
        this.esine = esine;
    }
    
    public Esine annaEsine()
    {
        return this.esine;
    }
    
    /**
     * Kutsutaan, kun esine on käytetty; poistaa esineen kohteesta
     */
    public void esineKaytetty()
    {
        this.esine = null;
    }
}
