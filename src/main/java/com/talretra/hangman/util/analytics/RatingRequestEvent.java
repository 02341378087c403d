package com.talretra.hangman.util.analytics;

/**
 * One step of the rating flow, with the stars given where the step has them.
 */
public class RatingRequestEvent
{
    public enum RatingState
    {
        RATE_OPPORTUNITY,
        RATE_RECEIVED,
        RATE_SUBMITTED_NEGATIVE,
        RATE_SUBMITTED_POSITIVE
    }

    private RatingState state;
    private float rating;

    public RatingRequestEvent(RatingState state)
    {
        this(state, 0);
    }

    public RatingRequestEvent(RatingState state, float rating)
    {
        this.state = state;
        this.rating = rating;
    }

    public RatingState getState()
    {
        return state;
    }

    public float getRating()
    {
        return rating;
    }
}
