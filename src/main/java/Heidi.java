/**
 * A playable character whose health is held at 40 or less, with the skills Lyo and HeitaKivia.
 */
public class Heidi extends Hahmo
{
    public Heidi(Pelimoottori peli)
    {
        super("Heidi", "olento_heidi.png", 90, 90, 30, 80, peli);
        // Drops health from the starting value to 40; with 90 the change is −50.
        muutaElinvoimaa(-(annaAlkuelinvoima() - 40));
        
        Taito[] taidot = {new Lyo(), new HeitaKivia()};
        this.taidot = taidot;
    }

    /**
     * Elinvoima ei voi nousta yli 40:n
     */
    public void muutaElinvoimaa(int muutos)
    {
        super.muutaElinvoimaa(muutos);
        if (annaElinvoima() > 40)
        {
            // Any change that leaves health above 40 is trimmed back to exactly 40. The recursive
            // call then sees 40 and does nothing more.
            muutaElinvoimaa(-(annaElinvoima() - 40));
        }
    }
    
    public String genetiivi()
    {
        return "Heidin";
    }
}
