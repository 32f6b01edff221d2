namespace Infrastructure.Common.EventBus.Abstractions
{
    /// <summary>
    /// Sends and receives the messages that the source application sent through a message queue.
    /// </summary>
    public interface IEventBus
    {
        void Publish(params object[] message);

        object Subscribe(params object[] options);
    }
}
