using System.Collections.Concurrent;
using Infrastructure.Common.EventBus.Abstractions;

namespace Infrastructure.Common.EventBus
{
    /// <summary>
    /// In-process event bus: messages are queued in memory. Replace it with the broker client of
    /// the target message broker.
    /// </summary>
    public class InMemoryEventBus : IEventBus
    {
        private readonly ConcurrentQueue<object> _messages = new ConcurrentQueue<object>();

        public void Publish(params object[] message)
        {
            if (message != null && message.Length > 0)
            {
                _messages.Enqueue(message[0]);
            }
        }

        public object Subscribe(params object[] options)
        {
            return _messages.TryDequeue(out var message) ? message : null;
        }
    }
}
