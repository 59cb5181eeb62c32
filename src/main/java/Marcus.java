/**
 * A playable character whose health starts at 12 and whose constructor assigns no skills.
 */
public class Marcus extends Hahmo
{
    public Marcus(Pelimoottori peli)
    {
        super("Marcus", "olento_marcus.png",90, 60, 60, 60, peli);
        muutaElinvoimaa(-(annaElinvoima() - 12));
    }
    
    public String genetiivi()
    {
        return "Marcuksen";
    }
}
