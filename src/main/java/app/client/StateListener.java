package app.client;

/**
 * Marks a listener of the games-service state (TitleHandler); no member is called yet.
 */
public interface StateListener
{
}
