package responses;

/**
 * A response that ResultHandler kind 1 answers as the success value.
 */
public class Response {
}
