["upload/card/73.jpg"]
