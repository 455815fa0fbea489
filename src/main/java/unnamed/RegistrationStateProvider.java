package unnamed;

public class RegistrationStateProvider
{
    public static RegistrationState get()
    {
        return AntitheftSettings.getInstance();
    }
}
