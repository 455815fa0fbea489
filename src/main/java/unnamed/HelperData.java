package unnamed;

/**
 * The main screen's name for the tips model; the same types as HelperModel.
 */
public class HelperData extends HelperModel
{
}
