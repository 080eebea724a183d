/*
 * Holds the fixed Polish legal and informational texts that AboutActivity shows as selectable card
 * sections. Each constant is one block whose paragraphs are separated by blank lines.
 */
package pl.telravo.nativeapp;

public final class LegalText {
    /**
     * Credits the publisher and says manufacturer marks belong to their owners. It states that the
     * project is independent and not authorised by them, and that the communication sequences were
     * reproduced from a public web page.
     */
    public static final String ORIGIN =
            "Twórca i wydawca tej wersji aplikacji: Nordvik Apps.\n\n"
                    + "PEUGEOT, znak lwa oraz inne oznaczenia producentów należą do ich uprawnionych właścicieli. "
                    + "Projekt jest niezależny; nie jest oficjalnym produktem Peugeot ani Stellantis i nie sugeruje ich autoryzacji.\n\n"
                    + "Sekwencje komunikacji odtworzono z publicznej strony obd-notes.example, oznaczonej przez jej autora jako „tdrozd”. "
                    + "Prawa do materiałów osób trzecich pozostają przy ich właścicielach.";

    /**
     * Reserves the publisher's rights and allows installation and intended use. It forbids
     * copying, modifying, redistributing or reselling the app without written consent. These bans
     * are limited to what mandatory law allows, such as backups, studying the program and
     * interoperability.
     */
    public static final String RIGHTS =
            "© 2026 Nordvik Apps. Wszelkie prawa zastrzeżone w zakresie praw przysługujących Nordvik Apps.\n\n"
                    + "Uprawniony użytkownik może instalować i używać aplikacji zgodnie z jej przeznaczeniem. "
                    + "Bez uprzedniej pisemnej zgody Nordvik Apps zabronione jest kopiowanie poza zakresem dozwolonego korzystania, modyfikowanie, "
                    + "rozpowszechnianie, odsprzedaż oraz publikowanie aplikacji lub jej chronionych elementów, a także "
                    + "usuwanie oznaczeń autorstwa.\n\n"
                    + "Zakazy obowiązują w granicach prawa. Nie ograniczają uprawnień wynikających z bezwzględnie obowiązujących przepisów, "
                    + "w tym dotyczących kopii zapasowej, badania działania programu i interoperacyjności. Zastrzeżenie nie obejmuje cudzych znaków, "
                    + "materiałów ani idei i zasad komunikacji.";

    /**
     * Explains that OFF and ON commands go through a Bluetooth Classic SPP adapter without first
     * reading the current state. A reported success means only that a known reply pattern arrived,
     * not a measured vehicle state, and it advises use while parked.
     */
    public static final String FUNCTION =
            "Aplikacja wysyła polecenia OFF/ON przez adapter Bluetooth Classic SPP. Nie odczytuje bieżącego stanu START/STOP przed zmianą. "
                    + "Wynik operacji oznacza odebranie wzorca odpowiedzi znanego ze strony źródłowej, a nie niezależny pomiar stanu pojazdu.\n\n"
                    + "Brak potwierdzenia nie oznacza, że polecenie nie zostało wykonane. Zgodność z konkretnym samochodem i adapterem wymaga sprawdzenia. "
                    + "Używaj na postoju.";

    /**
     * States that the app has no internet permission and no telemetry, that the log stays in
     * session memory and is shared only on request, and that links open a user-chosen external
     * app.
     */
    public static final String PRIVACY =
            "Aplikacja nie ma uprawnienia do internetu i nie wysyła telemetrii. Dziennik pozostaje w pamięci sesji. "
                    + "Udostępnienie dziennika następuje tylko po wybraniu tej opcji. Link WWW i adres e-mail otwierają zewnętrzną aplikację wybraną przez użytkownika.";

    /**
     * The private constructor blocks instantiation, since the class only holds constants.
     */
    private LegalText() { }
}
